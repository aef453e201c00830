/*
 * Backs an editable list of PrizeBean entries, one EditText and one delete icon per row, and
 * writes each edit straight into the bean at that row's position. Because rows are recycled, each
 * EditText stores its current position in its tag. The TextWatcher reads that tag to find its
 * bean, and a touch listener records the touched position in index so that field regains focus
 * after a rebind. Deleting removes an entry, or clears the only one left, and can show the add
 * button passed to the constructor.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.bean.PrizeBean;

import java.util.List;

public class PrizeAdapter extends BaseAdapter {

    private Context context;
    List<PrizeBean> list;
    /**
     * -1 means no field has been touched yet; otherwise this holds the position of the last field
     * the user released a touch on.
     */
    Integer index = -1;
    /**
     * The caller's add button. It becomes visible again once a delete leaves four or fewer
     * entries.
     */
    Button btAdd;

    public PrizeAdapter(Context context, List<PrizeBean> list, Button bt) {
        super();
        this.context = context;
        this.list = list;
        this.btAdd = bt;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_langu_prize, null);
            holder.edtPrize = (EditText) convertView.findViewById(R.id.edtGetPrize);
            holder.imgDel = (ImageView) convertView.findViewById(R.id.imgDel);

            // The tag is set before the listeners are attached, so the watcher and the touch
            // listener can always find their position.
            holder.edtPrize.setTag(position);//为每一个输入框设置tag标识
            holder.edtPrize.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        //获得点击到的item的position
                        index = (Integer) v.getTag();
                    }
                    // Returning false lets the EditText still handle the touch itself, placing the
                    // cursor and showing the keyboard.
                    return false;
                }
            });
            // One watcher is attached per row view, only when it is created. It follows the tag
            // rather than a fixed position.
            holder.edtPrize.addTextChangedListener(new MyTextWatcher(holder));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The tag must be updated before the setText below, because setText fires the watcher;
            // otherwise the new text would be written into the bean of the position this view
            // showed before.
            holder.edtPrize.setTag(position);
        }


        String prize = list.get(position).getGetPrize();

        // A null or empty prize clears the field, so a recycled row does not keep the previous
        // entry's text.
        if (prize != null && !"".equals(prize)) {
            holder.edtPrize.setText(prize.toString());
        } else {
            holder.edtPrize.setText("");
        }
        // After notifyDataSetChanged rebinds the rows, this gives focus back to the field the user
        // was typing in.
        if (index != -1 && index == position) {
            //让之前点击的输入框重新获得焦点
            holder.edtPrize.requestFocus();
        }

        if (position == 0 && !"".equals(list.get(position).getGetPrize())) {
            holder.imgDel.setVisibility(View.VISIBLE);
        } else {
            holder.imgDel.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every bind, so it captures this row's current position.
        holder.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, deleting from 5 entries leaves 4 and shows btAdd. With only one
                // entry, its text is cleared instead, so at least one row always remains.
                if (list.size() > 1) {
                    list.remove(position);
                    if (list.size() <= 4) {
                        btAdd.setVisibility(View.VISIBLE);
                    }
                    notifyDataSetChanged();
                } else {
                    list.get(position).setGetPrize("");
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    public List<PrizeBean> getList() {
        return list;
    }

    public void setList(List<PrizeBean> list) {
        this.list = list;
    }

    static class ViewHolder {
        EditText edtPrize;
        ImageView imgDel;
    }

    /**
     * 自定义文本框改变监听
     */
    private class MyTextWatcher implements TextWatcher {
        private ViewHolder mHolder;

        public MyTextWatcher(ViewHolder holder) {
            mHolder = holder;
        }

        /**
         * Non-empty text is stored with all spaces removed. For example, typing "a b" stores "ab"
         * while the field still shows "a b". Empty or null text stores an empty string.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null) {
                if (!"".equals(editable.toString())) {
                    // The tag must hold an Integer position, as getView sets it, for this unboxing
                    // cast to succeed.
                    int p = (int) mHolder.edtPrize.getTag();
                    list.get(p).setGetPrize(editable.toString().replaceAll(" ", ""));
                } else {
                    int p = (int) mHolder.edtPrize.getTag();
                    list.get(p).setGetPrize("");
                }
            } else {
                int p = (int) mHolder.edtPrize.getTag();
                list.get(p).setGetPrize("");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }
}
