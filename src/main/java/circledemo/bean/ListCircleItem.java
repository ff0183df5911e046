/*
 * Has no fields or methods; only its type can be used.
 */
package circledemo.bean;

public class ListCircleItem {
}
