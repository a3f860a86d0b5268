/*
 * Binds a list of app entries to a RecyclerView grid. Each cell is inflated from applist_item and
 * shows the entry's icon, loaded by Glide, and its name. A tap starts an ACTION_VIEW intent on the
 * entry's link. The adapter keeps the list it was given rather than a copy, so changes to it
 * appear only after the caller notifies the adapter.
 */
package com.raltavik.cameradslr;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid of the developer's other apps: icon and name per cell; a tap opens the app's link.
 */
public class AppList_Adapter extends RecyclerView.Adapter<AppList_Adapter.MyViewHolder> {

    /**
     * Used both as Glide's lifecycle owner and to start the link intent.
     */
    Activity activity;
    List<splashmodelclass.AppdetailDatum> list;

    public AppList_Adapter(Activity activity, List<splashmodelclass.AppdetailDatum> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the cell itself, but the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.applist_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final splashmodelclass.AppdetailDatum app = list.get(position);
        // Glide ties this load to the activity's lifecycle.
        Glide.with(activity).load(app.appicon).into(holder.appIcon);
        holder.appName.setText(app.appname);
        // A new listener is set on every bind and replaces the one from the cell's previous
        // position, so a recycled cell opens the link of the entry it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.applink)));
                } catch (ActivityNotFoundException e) {
                    // If no installed app can open the link, the tap only logs the exception.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView appIcon;
        TextView appName;

        public MyViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.app_icon);
            appName = itemView.findViewById(R.id.app_name);
        }
    }
}
