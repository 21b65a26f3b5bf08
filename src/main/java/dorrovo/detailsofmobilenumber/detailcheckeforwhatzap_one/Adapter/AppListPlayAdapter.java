package dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Adapter;

import android.content.Context;

import java.util.ArrayList;

import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.R;
import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Utils.AppList;

/**
 * The same binding as AppListGoogleAdapter, one line per item, for ListAppActivity's vertical list.
 */
public class AppListPlayAdapter extends AppListGoogleAdapter
{
    public AppListPlayAdapter(Context context, ArrayList<AppList> arrayList)
    {
        super(context, arrayList, R.layout.app_list_play_item);
    }
}
