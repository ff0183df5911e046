package app.util;

/** 同 {@link DensityUtils} */
public class DimensionUtils extends DensityUtils {
}
