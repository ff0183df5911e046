/*
 * Shows a list of strings in a ViewPager, one plain TextView per page. instantiateItem adds the
 * new view and returns it as the page key, isViewFromObject matches keys by identity, and
 * destroyItem removes that same view.
 */
package app.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class TextPagerAdapter extends PagerAdapter {
    /**
     * The list passed in is stored as is, so later changes to it change the page count.
     */
    private List<String> items;

    public TextPagerAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(container.getContext());
        textView.setText(items.get(position));
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
