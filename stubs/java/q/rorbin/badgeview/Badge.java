// Stand-in for QBadgeView's q.rorbin.badgeview.Badge (not served by any registry).
package q.rorbin.badgeview;

import android.view.View;

/**
 * 挂在某个视图角上的小红点徽章。
 */
public interface Badge {
    Badge bindTarget(View targetView);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeText(String badgeText);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    void hide(boolean animate);
}
