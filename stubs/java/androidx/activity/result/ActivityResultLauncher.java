// Stand-in for androidx.activity 1.2's ActivityResultLauncher (the activity 1.0 served here lacks it); PictureSelector's
// API names it in an overload of forResult, which the project never calls.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
}
