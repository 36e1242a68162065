/*
 * Top-level list of workouts built from the workouts.json asset. onCreate decodes its "objects"
 * array into maps holding title, icon, file and type, stores them in the static OBJECTS list, and
 * attaches WorkoutsAdapter, which reads that list. Entries whose type is "category" are drawn as
 * disabled separator rows and every other entry as a tappable row. Tapping a row opens
 * WorkoutsList with that entry's file name in the "file" extra.
 */
package com.telbedor.easyworkoutsforwoman;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainListActivity extends ListActivity {
    private String JSONString;
    /**
     * Static, so it is shared by every instance of this activity and replaced on each onCreate;
     * the adapter reads it directly.
     */
    private static ArrayList<HashMap<String,String>> OBJECTS;
    /**
     * Row view types; they must run from 0 to ITEM_VIEW_TYPE_COUNT - 1 for ListView's view
     * recycling.
     */
    private static final int ITEM_VIEW_TYPE_REGULAR = 0;
    private static final int ITEM_VIEW_TYPE_SEPARATOR = 1;
    private static final int ITEM_VIEW_TYPE_COUNT = ITEM_VIEW_TYPE_SEPARATOR + 1;

    private SharedPreferences settings;
    private final long REMOVE_AD_INTERVAL = 31536000L;
    private String androidUri = "market://details?id=com.telbedor.easyworkoutsforwoman";

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Asset holding the whole workout catalogue.
        JSONString = Utils.loadJSONFromAsset(this,"workouts.json");
        Log.d("JSONString",JSONString);

        //Let's convert the json in a arraylist
        try {
            // On JSONException the error is only logged and OBJECTS keeps whatever value it held
            // before.
            OBJECTS = decodeStringToJSON(JSONString);
            Log.d("OBJECTS: ",OBJECTS.toString());

        } catch (JSONException e) {
            Log.d("ERROR DECODE JSON -->",e.getMessage());
            e.printStackTrace();
        }
        // The adapter holds no list of its own; every method reads OBJECTS.
        setListAdapter(new WorkoutsAdapter());
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Positions map one-to-one onto OBJECTS; separator positions never arrive here because
        // isEnabled returns false for them.
        Intent intent = new Intent(v.getContext(), WorkoutsList.class);
        intent.putExtra("file", OBJECTS.get(position).get("file"));
        startActivity(intent);
    }

    /**
     * Converts the JSON text into one map per element of the "objects" array, keeping array order.
     */
    private ArrayList<HashMap<String,String>> decodeStringToJSON(String jsonString) throws JSONException {
        JSONObject jsonRootObject = new JSONObject(jsonString);

        //Get the instance of JSONArray that contains JSONObjects
        JSONArray m_jArry = jsonRootObject.getJSONArray("objects");

        ArrayList<HashMap<String, String>> objectsList = new ArrayList();
        HashMap<String, String> m_li;

        // Every element needs title, icon, file and type; getString throws on the first one
        // missing, so no partial list is returned.
        for (int i = 0; i < m_jArry.length(); i++) {
            JSONObject jo_inside = m_jArry.getJSONObject(i);
            Log.d("Details-->", jo_inside.getString("title"));
            String title = jo_inside.getString("title");
            String icon = jo_inside.getString("icon");
            String file = jo_inside.getString("file");
            String type = jo_inside.getString("type");

            //Add your values in your `ArrayList` as below:
            m_li = new HashMap<String, String>();
            m_li.put("title", title);
            m_li.put("icon", icon);
            m_li.put("file", file);
            m_li.put("type",type);

            objectsList.add(m_li);
        }

        return objectsList;
    }

    private class WorkoutsAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return OBJECTS.size();
        }

        @Override
        public Object getItem(int position)
        {
            return OBJECTS.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public int getViewTypeCount()
        {
            // Two types, so ListView keeps separate pools of recycled rows and getView never
            // receives a convertView of the other layout.
            return ITEM_VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position)
        {
            // Only an exact "category" type is a separator; e.g. "category" gives 1 and anything
            // else gives 0.
            return OBJECTS.get(position).get("type").compareTo("category")==0 ? ITEM_VIEW_TYPE_SEPARATOR : ITEM_VIEW_TYPE_REGULAR;
        }

        @Override
        public boolean isEnabled(int position)
        {
            // Disabling separators stops them from being clicked or selected, so only workout rows
            // open a list.
            return getItemViewType(position) != ITEM_VIEW_TYPE_SEPARATOR;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final int type = getItemViewType(position);
            // A recycled convertView already has the layout for this type, so inflation is needed
            // only for new rows.
            if (convertView == null)
            {
                // inflate the layout
                LayoutInflater inflater = LayoutInflater.from(MainListActivity.this);
                convertView = inflater.inflate(type == ITEM_VIEW_TYPE_SEPARATOR ? R.layout.separator_list_item
                                                                             : R.layout.categories_list_item, parent, false);
            }

                if (type == ITEM_VIEW_TYPE_SEPARATOR) {
                    // if it's a 'separator' then display the 'title' for the separator item
                    final HashMap<String,String> obj = (HashMap<String,String>) this.getItem(position);
                    ((TextView) convertView.findViewById(R.id.separator)).setText(obj.get("title"));

                    //Let's change the font
                    Typeface tf = Typeface.createFromAsset(MainListActivity.this.getAssets(),"fonts/Roboto-Thin.ttf");
                    ((TextView) convertView.findViewById(R.id.separator)).setTypeface(tf,Typeface.BOLD);

                    // Resolves the drawable by the name stored in "icon"; getIdentifier returns 0
                    // when no drawable has that name.
                    int resId = getResources().getIdentifier(obj.get("icon"),"drawable",getPackageName());
                    ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(resId);

                } else {
                    // if it's a regular category item then just fill all the data here...
                    final HashMap<String,String> obj = (HashMap<String,String>) this.getItem(position);
                    ((TextView) convertView.findViewById(R.id.title)).setText(obj.get("title"));

                    //Let's change the font
                    Typeface tf = Typeface.createFromAsset(MainListActivity.this.getAssets(),"fonts/Roboto-Thin.ttf");
                    ((TextView) convertView.findViewById(R.id.title)).setTypeface(tf,Typeface.BOLD);

                    // Regular rows get their icon the same way as separators.
                    int resId = getResources().getIdentifier(obj.get("icon"),"drawable",getPackageName());
                    ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(resId);
                }

            return convertView;
        }

    }

    @Override
    public void onResume(){
        super.onResume();
    }
}
