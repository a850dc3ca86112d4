package com.gardevo.stone.redlightgreenlight;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CustomAdapterLevel extends RecyclerView.Adapter<CustomAdapterLevel.ViewHolder>
{
    private LevelItemList m_list;
    private Context m_context;

    public CustomAdapterLevel(Context context, LevelItemList list) {
        m_context = context;
        m_list = list;
    }
    // Create new views (invoked by the layout manager)
    @Override
    public CustomAdapterLevel.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_level, parent, false);
        ViewHolder vh = new ViewHolder(v);
        vh.m_tvTitle = v.findViewById(R.id.tvTitle);
        vh.m_img_status = v.findViewById(R.id.img_status);
        return vh;
    }
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.m_tvTitle.setText(Long.toString(position+1));
        // Choosing a level plays it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(m_context, RedLightGreenLightActivity.class);
                intent.putExtra("uid", m_list.get_item(position).getM_uid());
                m_context.startActivity(intent);
            }
        });
        if ( m_list.get_item(position).getM_str_status().compareTo("lock") == 0) {
            holder.m_img_status.setImageResource(R.drawable.lock);
        }
        if ( m_list.get_item(position).getM_str_status().compareTo("star") == 0) {
            holder.m_img_status.setImageResource(R.drawable.star);
        }
        if ( m_list.get_item(position).getM_str_status().compareTo("unstar") == 0) {
            holder.m_img_status.setImageResource(R.drawable.unstar);
        }
    }
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return m_list.get_size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView m_tvTitle;
        public ImageView m_img_status;
        public ImageButton m_btnVibrationItem;

        public ViewHolder(View v) {
            super(v);
        }
    }
}
