package com.syreno.bistonesurvey.util.wheelViewUtils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.util.wheelViewUtils.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one item from a list, or an item and one of its sub-items (a province and a city) on two
 * wheels side by side. Confirm reports the selected indices and closes the picker.
 */
public class OptionsPickerView<T> extends BasePickerView {

    /**
     * Receives the selected index of each level; a level the picker does not show reports 0.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final TextView tvTitle;
    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private ArrayList<T> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<T>> options2Items;
    /** Whether the second wheel follows the first one's selection. */
    private boolean linkage;
    /** The first-level index whose sub-items the second wheel shows. */
    private int option2ShownFor = -1;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context, R.layout.pickerview_options);
        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        wvOption1 = (WheelView) contentView.findViewById(R.id.options1);
        wvOption2 = (WheelView) contentView.findViewById(R.id.options2);
        wvOption1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheel, int index) {
                // Without linkage, the second wheel keeps the sub-items filled by setPicker or
                // setSelectOptions.
                if (linkage) {
                    showOptions2For(index);
                }
            }
        });
    }

    /**
     * One wheel with the given items.
     */
    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, false);
    }

    /**
     * Two wheels: options2Items.get(i) holds the sub-items of options1Items.get(i).
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
        wvOption1.setItems(labels(options1Items));
        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        // A new list must be shown even when the first wheel's index is unchanged.
        option2ShownFor = -1;
        // The first wheel keeps its old index, clamped to the new list's size, so the second wheel
        // follows that index.
        showOptions2For(wvOption1.getCurrentItem());
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCyclic(boolean cyclic) {
        wvOption1.setCyclic(cyclic);
        wvOption2.setCyclic(cyclic);
    }

    /**
     * Per level; this app's pickers have two levels at most, so cyclic3 has no wheel to act on.
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        // cyclic3 is accepted but has no wheel.
        wvOption1.setCyclic(cyclic1);
        wvOption2.setCyclic(cyclic2);
    }

    /**
     * Selects option1 on the first wheel and option2 on the second; an index past the end of its
     * list selects the last item.
     */
    public void setSelectOptions(int option1, int option2) {
        wvOption1.setCurrentItem(option1);
        // The clamped index is used, and the second wheel is refilled before option2 is set,
        // because refilling resets it to 0.
        showOptions2For(wvOption1.getCurrentItem());
        wvOption2.setCurrentItem(option2);
    }

    public void setCancleOnclickListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    void onSubmit() {
        int option1 = wvOption1.getCurrentItem();
        int option2 = 0;
        if (options2Items != null) {
            // confirm may come while the first wheel is still moving
            if (linkage && option1 != option2ShownFor) {
                showOptions2For(option1);
            }
            option2 = wvOption2.getCurrentItem();
        }
        if (optionsSelectListener != null) {
            // The third level is always reported as 0.
            optionsSelectListener.onOptionsSelect(option1, option2, 0);
        }
        dismiss();
    }

    /**
     * Fills the second wheel with the sub-items of the first-level item at index1.
     */
    private void showOptions2For(int index1) {
        if (options2Items == null || index1 == option2ShownFor) {
            return;
        }
        option2ShownFor = index1;
        // A first-level index with no sub-item list gives an empty second wheel, which reports 0.
        if (index1 < options2Items.size()) {
            wvOption2.setItems(labels(options2Items.get(index1)));
        } else {
            wvOption2.setItems(new ArrayList<String>());
        }
        // Every refill starts the second wheel at its first sub-item.
        wvOption2.setCurrentItem(0);
    }

    private static List<String> labels(List<?> items) {
        List<String> labels = new ArrayList<>();
        for (Object item : items) {
            // ProvinceBean shows its picker text. Anything else uses String.valueOf, so a null
            // item reads "null".
            labels.add(item instanceof ProvinceBean ? ((ProvinceBean) item).getPickerViewText()
                    : String.valueOf(item));
        }
        return labels;
    }
}
