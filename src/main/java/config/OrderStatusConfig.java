/*
 * Order statuses that block switching identity: status 1 blocks only the first identity, while
 * statuses 2 to 4 block both.
 */
package config;

import java.util.Arrays;
import java.util.List;

/**
 * 身份 1 / 身份 2 下，订单处于这些状态（进行中）时不能切换身份
 */
public class OrderStatusConfig {
    public static final List<Integer> FIRST_IDENTITY_ORDER_STATUS = Arrays.asList(1, 2, 3, 4);
    public static final List<Integer> SECOND_IDENTITY_ORDER_STATUS = Arrays.asList(2, 3, 4);
}
