package dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.R;
import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Utils.AppList;

/**
 * Binds app entries to item views: icon loaded from its "image" URL, name and rate. Tapping an item
 * opens its link. Used as a card per item in the exit screen's horizontal rows.
 */
public class AppListGoogleAdapter extends RecyclerView.Adapter<AppListGoogleAdapter.ViewHolder>
{
    Context context;
    ArrayList<AppList> arrayList;
    int itemLayout;
    // One queue for all adapters, so no row or list starts dispatcher threads of its own.
    static RequestQueue requestQueue;

    public AppListGoogleAdapter(Context context, ArrayList<AppList> arrayList)
    {
        this(context, arrayList, R.layout.app_list_google_item);
    }

    AppListGoogleAdapter(Context context, ArrayList<AppList> arrayList, int itemLayout)
    {
        this.context = context;
        this.arrayList = arrayList;
        this.itemLayout = itemLayout;
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        final AppList appList = arrayList.get(position);
        holder.txt_name.setText(appList.getName());
        holder.txt_rate.setText(appList.getRate());

        // A recycled view may still await an earlier icon: the tag tells which URL it shows now.
        holder.iv_icon.setImageDrawable(null);
        holder.iv_icon.setTag(appList.getIcon());
        requestQueue.add(new ImageRequest(appList.getIcon(), new Response.Listener<Bitmap>()
        {
            @Override
            public void onResponse(Bitmap bitmap)
            {
                if (appList.getIcon().equals(holder.iv_icon.getTag()))
                    holder.iv_icon.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The application context has no task of its own to start into.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appList.getLink()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_icon;
        TextView txt_name, txt_rate;

        ViewHolder(View itemView)
        {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_rate = itemView.findViewById(R.id.txt_rate);
        }
    }
}
