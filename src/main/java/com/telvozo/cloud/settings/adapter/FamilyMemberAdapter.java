/*
 * Backs the member list. setMembers swaps in a new list and asks the list view to redraw. getView
 * binds each row through a recycled FamilyMemberViewHolder. A null list counts as empty.
 */
package com.telvozo.cloud.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.settings.entity.FamilyMemberEntity;

import java.util.List;

/**
 * @describe 家庭成员管理
 */
public class FamilyMemberAdapter extends BaseAdapter{
     private LayoutInflater inflater;
     /**
      * Held by reference, not copied; it stays null until setMembers is called.
      */
     private  List<FamilyMemberEntity> members;

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    ;

     public FamilyMemberAdapter(Context context){
         inflater=LayoutInflater.from(context);
     }

     public void setMembers(List<FamilyMemberEntity> members){
         this.members=members;
         // notifyDataSetChanged makes the attached list view call getCount and getView again for
         // the new list.
         notifyDataSetChanged();
     }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }


    /**
     * Expects 0 <= position < getCount(); the position goes straight to the list's get.
     */
    public FamilyMemberEntity getMember(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FamilyMemberViewHolder holder;
        View itemView;
        // A row is inflated only when no view is offered for reuse; reused rows carry their holder
        // in the tag, so the lookups run once per row view.
        if(convertView == null) {
            holder = new FamilyMemberViewHolder(this);
            itemView = inflater.inflate(R.layout.item_lv_fam_mem,null);
            holder.nameText = (TextView) itemView.findViewById(R.id.tv_name);
            holder.mainText =(TextView) itemView.findViewById(R.id.tv_main);
            itemView.setTag(holder);
        } else {
            holder = (FamilyMemberViewHolder) convertView.getTag();
            itemView = convertView;
        }

        FamilyMemberEntity member = members.get(position);

        // The first text slot shows the member's phone number.
        holder.nameText.setText(member.phone);
        // The second label is shown only for appMemberType 0 and explicitly hidden otherwise,
        // because a recycled row may still have it visible.
        if (member.appMemberType==0){
            holder.mainText.setVisibility(View.VISIBLE);
        }else{
            holder.mainText .setVisibility(View.GONE);

        }

        return itemView;
    }

}
