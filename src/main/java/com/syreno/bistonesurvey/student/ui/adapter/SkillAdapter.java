/*
 * Backs a list of editable skill-certificate rows, each with a description field, a certificate
 * image loaded by Glide, an upload label and a delete icon. Typed text flows back into the shared
 * SkilBean list through a TextWatcher that reads the row index from the EditText tag. That tag
 * must therefore be refreshed on every bind, including recycled views. The index field remembers
 * the last touched field so focus can be restored after a refresh. Delete taps shrink or clear the
 * list and re-show btAdd, and upload taps post "skillFile" events.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Context;
import android.os.Bundle;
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
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.student.bean.SkilBean;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SkillAdapter extends BaseAdapter {
    /**
     * Held by reference from the caller; setList swaps it without calling notifyDataSetChanged.
     */
    List<SkilBean> list;
    private Context context;
    Button btAdd;
    /**
     * -1 means no description field has been touched yet; otherwise the position of the last
     * touched one.
     */
    Integer index= -1;

    public SkillAdapter(Context context, List<SkilBean> list,Button btAdd) {
        super();
        this.context = context;
        this.list = list;
        this.btAdd=btAdd;
    }

    public List<SkilBean> getList() {
        return list;
    }

    public void setList(List<SkilBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0, so callers must read beans through getList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Listeners and the watcher are attached only when a view is first created; the
            // watcher is tied to the holder, not to a position.
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_skill_author, null);
            holder.edtSkill = (EditText) convertView.findViewById(R.id.edt_item_skill_content);
            holder.tvLoad = (TextView) convertView.findViewById(R.id.tv_item_skill_load);
            holder.imgSkill = (ImageView) convertView.findViewById(R.id.img_item_skill_load);
            holder.imgDel = (ImageView) convertView.findViewById(R.id.img_item_skill_del);
            holder.edtSkill.setTag(position);
            holder.edtSkill.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    if (arg1.getAction() == MotionEvent.ACTION_UP) {
                        // Records this row's position on finger-up; returning false lets the
                        // EditText still handle the touch and take focus.
                        index = (Integer) ((EditText) arg0).getTag();
                    }

                    return false;
                }
            });
            holder.edtSkill.addTextChangedListener(new MyTextWatcher(holder));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Recycled views keep their old watcher, so only the tag is updated, redirecting later
            // edits to the new position.
            holder.edtSkill.setTag(position);
        }


        Glide.with(context).load(list.get(position).getAbsolutPath()).into(holder.imgSkill);

        String content = list.get(position).getCertDesc();
        if (null != content && !"".equals(content)) {
            // setText fires afterTextChanged, which writes the text back into the bean at the tag
            // position, so the tag must already be current.
            holder.edtSkill.setText(content.toString());
        } else {
            holder.edtSkill.setText("");
        }
        // index is an Integer compared with an int position, so it is unboxed and compared by
        // value.
        if (index != -1 && index == position) {
            holder.edtSkill.requestFocus();
        }

        if (position == 0 && !list.get(position).getCertDesc().equals("")) {
            holder.imgDel.setVisibility(View.VISIBLE);
        } else {
            holder.imgDel.setVisibility(View.VISIBLE);
        }

        Glide.with(context).load(list.get(position).getAbsolutPath()).into(holder.imgSkill);
        holder.imgDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With more than one row the row is removed, otherwise its description is cleared,
                // so this button never empties the list. Example: 5 rows minus one leaves 4, so
                // btAdd becomes visible.
                if (list.size() > 1) {
                    list.remove(position);
                    if(list.size()<=4){
                        btAdd.setVisibility(View.VISIBLE);
                    }
                    notifyDataSetChanged();
                } else {
                    list.get(position).setCertDesc("");
                    notifyDataSetChanged();
                }

            }
        });

        holder.tvLoad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                // Subscribers recognize the "skillFile" key and use the position to know which row
                // receives the chosen file.
                bundle.putInt("position", position);
                Message message = new Message("skillFile", bundle);
                EventBus.getDefault().post(message);
            }
        });

        return convertView;
    }

    class MyTextWatcher implements TextWatcher {
        private ViewHolder mHolder;

        public MyTextWatcher(ViewHolder mHolder) {
            super();
            this.mHolder = mHolder;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text is stored with spaces stripped, e.g. "Java SE 8" becomes "JavaSE8".
            // Null or empty clears the description. The field keeps showing the spaces until the
            // row is rebound.
            if (s != null) {
                if (!"".equals(s.toString())) {
                    int position = (Integer) mHolder.edtSkill.getTag();
                    list.get(position).setCertDesc(s.toString().replaceAll(" ", ""));
                } else {
                    int position = (Integer) mHolder.edtSkill.getTag();
                    list.get(position).setCertDesc("");
                }
            } else {
                int position = (Integer) mHolder.edtSkill.getTag();
                list.get(position).setCertDesc("");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    static class ViewHolder {
        EditText edtSkill;// 技能描述
        TextView tvLoad;// 上传图片
        ImageView imgSkill;// 证书
        ImageView imgDel;// 删除
    }
}
