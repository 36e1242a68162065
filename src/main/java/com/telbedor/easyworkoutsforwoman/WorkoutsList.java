/*
 * Lists the exercises of one workout, read from the JSON asset named by the "file" intent extra.
 * onCreate decodes its "objects" array into maps with title, icon, file, type and description,
 * stores them in the static OBJECTS list, and attaches ExercisesAdapter, which reads that list.
 * Entries of type "exercise" are tappable rows showing title, description and icon; any other type
 * is a disabled separator showing only its title. Tapping a row starts Exercise with that entry's
 * file name.
 */
package com.telbedor.easyworkoutsforwoman;

import android.app.ListActivity;
import android.content.Intent;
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

public class WorkoutsList extends ListActivity {
    private String JSONString;
    private String file;
    /**
     * Static and separate from the list in MainListActivity; replaced on each onCreate and read
     * directly by the adapter.
     */
    private static ArrayList<HashMap<String,String>> OBJECTS;
    private static final int ITEM_VIEW_TYPE_REGULAR = 0;
    private static final int ITEM_VIEW_TYPE_SEPARATOR = 1;
    private static final int ITEM_VIEW_TYPE_COUNT = ITEM_VIEW_TYPE_SEPARATOR + 1;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        Intent intent = getIntent();
        // Set by MainListActivity from the tapped workout's "file" value.
        file = intent.getStringExtra("file");
        JSONString = Utils.loadJSONFromAsset(this,file);
        Log.d("JSONString",JSONString);

        //Let's convert the json in a arraylist
        try {
            OBJECTS = decodeStringToJSON(JSONString);
            Log.d("OBJECTS: ",OBJECTS.toString());

        } catch (JSONException e) {
            Log.d("ERROR DECODE JSON -->",e.getMessage());
            e.printStackTrace();
        }
        setListAdapter(new ExercisesAdapter());
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Passes the exercise's asset name on; Exercise reads it from the same "file" key.
        Intent intent = new Intent(v.getContext(), Exercise.class);
        intent.putExtra("file",OBJECTS.get(position).get("file"));
        startActivity(intent);
    }

    /**
     * Same as the catalogue decoder, but each element must also carry a description; any missing
     * key throws and no list is returned.
     */
    private ArrayList<HashMap<String,String>> decodeStringToJSON(String jsonString) throws JSONException {
        JSONObject jsonRootObject = new JSONObject(jsonString);

        //Get the instance of JSONArray that contains JSONObjects
        JSONArray m_jArry = jsonRootObject.getJSONArray("objects");


        ArrayList<HashMap<String, String>> objectsList = new ArrayList();
        HashMap<String, String> m_li;

        for (int i = 0; i < m_jArry.length(); i++) {
            JSONObject jo_inside = m_jArry.getJSONObject(i);
            Log.d("Details-->", jo_inside.getString("title"));
            String title = jo_inside.getString("title");
            String icon = jo_inside.getString("icon");
            String file = jo_inside.getString("file");
            String type = jo_inside.getString("type");
            // Required on every element, separators included, though only exercise rows display
            // it.
            String description = jo_inside.getString("description");

            //Add your values in your `ArrayList` as below:
            m_li = new HashMap<String, String>();
            m_li.put("title", title);
            m_li.put("icon", icon);
            m_li.put("file", file);
            m_li.put("type",type);
            m_li.put("description",description);

            objectsList.add(m_li);
        }

        return objectsList;
    }

    private class ExercisesAdapter extends BaseAdapter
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
            return ITEM_VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position)
        {
            // Here the test is inverted relative to the catalogue list: only an exact "exercise"
            // type is regular, so "exercise" gives 0 and "category" or any other value gives 1.
            return OBJECTS.get(position).get("type").compareTo("exercise")== 0 ? ITEM_VIEW_TYPE_REGULAR : ITEM_VIEW_TYPE_SEPARATOR;
        }

        @Override
        public boolean isEnabled(int position)
        {
            return getItemViewType(position) != ITEM_VIEW_TYPE_SEPARATOR;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final int type = getItemViewType(position);
            if (convertView == null)
            {
                // inflate the layout
                LayoutInflater inflater = LayoutInflater.from(WorkoutsList.this);
                // Separator and exercise rows use different layouts; the two view types keep
                // recycled rows matched to their layout.
                convertView = inflater.inflate(type == ITEM_VIEW_TYPE_SEPARATOR ? R.layout.workouts_separator_item
                                                                             : R.layout.workouts_list_item, parent, false);
            }

                // Separators show only their title in the regular font and set no icon.
                if (type == ITEM_VIEW_TYPE_SEPARATOR) {
                    // if it's a 'separator' then display the 'title' for the separator item
                    final HashMap<String,String> obj = (HashMap<String,String>) this.getItem(position);
                    ((TextView) convertView.findViewById(R.id.separator)).setText(obj.get("title"));

                    //Let's change the font
                    Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
                    ((TextView) convertView.findViewById(R.id.separator)).setTypeface(tf,Typeface.BOLD);

                } else {
                    // if it's a regular exercise item then just fill all the data here...
                    final HashMap<String,String> obj = (HashMap<String,String>) this.getItem(position);
                    ((TextView) convertView.findViewById(R.id.title)).setText(obj.get("title"));

                    //Let's change the font
                    Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Thin.ttf");
                    ((TextView) convertView.findViewById(R.id.title)).setTypeface(tf,Typeface.BOLD);
                    ((TextView) convertView.findViewById(R.id.description)).setText(obj.get("description"));
                    ((TextView) convertView.findViewById(R.id.description)).setTypeface(tf,Typeface.BOLD);

                    // Resolves the icon drawable from its name; getIdentifier returns 0 when no
                    // drawable has that name.
                    int resId = getResources().getIdentifier(obj.get("icon"),"drawable",getPackageName());
                    ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(resId);
                }

            return convertView;
        }

    }
}
