/*
 * Subclass that adds nothing; it forwards all three arguments to DividerItemDecoration unchanged.
 */
package decoration;

/** 同 {@link DividerItemDecoration} */
public class LineDividerDecoration extends DividerItemDecoration {

    public LineDividerDecoration(int orientation, int thickness, int color) {
        super(orientation, thickness, color);
    }
}
