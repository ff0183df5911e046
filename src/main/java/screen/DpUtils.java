package screen;

import app.util.DensityUtils;

/** 同 {@link DensityUtils} */
public class DpUtils extends DensityUtils {
}
