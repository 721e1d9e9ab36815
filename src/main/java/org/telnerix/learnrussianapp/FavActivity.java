/*
 * Shows the user's saved favorite phrases, grouped by the categories in a bundled JSON file, and
 * plays a phrase's audio when its row is tapped. onCreate clears the two shared lists and, after a
 * short delay, builds a horizontal category bar and fills locListMain with the favorites from
 * every category. loadSpeceficJSONFromAsset rebuilds locList for the single category at index
 * cat_no. Both loaders match each favorite's name against the "English" field of the JSON entries
 * and attach an adapter and a click handler that opens an asset audio file through MediaPlayer.
 */
package org.telnerix.learnrussianapp;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavActivity extends AppCompatActivity {

    /**
     * Public and static, so these lists are reachable without an instance of the activity and
     * outlive it; onCreate clears both so a new screen starts empty.
     */
    public static ArrayList<DataModel> locList = new ArrayList<>();
    public static ArrayList<DataModel> locListMain = new ArrayList<>();
    public int cat_no;
    /**
     * Each name, lowercased, is the key of one JSON array in R.raw.all, e.g. "Accommodation"
     * becomes "accommodation".
     */
    final String[] cat_name = {
            "Accommodation",
            "Animals",
            "Colors",
            "Common",
            "Date",
            "Directions",
            "Driving",
            "Education",
            "Emergency",
            "Fruits",
            "Food",
            "Greetings",
            "Health",
            "Hobbies",
            "Love",
            "Numbers",
            "Places",
            "Professions",
            "Shopping",
            "Sightseeing",
            "Time",
            "Transportation",
            "Weather"
    };

    /**
     * Same names as cat_name with "All favorites" in front, so bar position p > 0 names the same
     * category as cat_name[p - 1].
     */
    final String[] cat_name_for_recycler_view = {
            "All favorites",
            "Accommodation",
            "Animals",
            "Colors",
            "Common",
            "Date",
            "Directions",
            "Driving",
            "Education",
            "Emergency",
            "Fruits",
            "Food",
            "Greetings",
            "Health",
            "Hobbies",
            "Love",
            "Numbers",
            "Places",
            "Professions",
            "Shopping",
            "Sightseeing",
            "Time",
            "Transportation",
            "Weather"

    };
    ListView listView;
    TextView loading;
    TextView nothing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        loading = (TextView) findViewById(R.id.textLoading);
        nothing = (TextView) findViewById(R.id.textNothing);
        locList.clear();
        locListMain.clear();

        // build the category bar and the favorites list after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initViews();
                // Hides the loading text as soon as the delayed work starts.
                findViewById(R.id.textLoading).setVisibility(View.GONE);
                DatabaseHandler databaseHandler = new DatabaseHandler(FavActivity.this);
                listView = (ListView) findViewById(R.id.fav_list);
                listView.setVisibility(View.VISIBLE);

                // The returned list is not kept here; loadJSONFromAsset asks the DatabaseHandler
                // for the favorites again.
                databaseHandler.getAllFavs();

                // Fills locListMain and attaches the all-categories adapter; its return value is
                // ignored.
                loadJSONFromAsset();
            }
        }, 50);

    }

    //JSON
    public ArrayList<DataModel> loadJSONFromAsset() {
        String json = null;
        try {
            // The whole raw resource is read into one buffer sized by available() and decoded as
            // UTF-8.
            InputStream is = getResources().openRawResource(R.raw.all);
            int size = is.available();
            byte[] buffer = new byte[size]; //declare the size of the byte array with size of the file
            is.read(buffer); //read file
            is.close(); //close file
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            // On a read error nothing is built and no adapter or click listener is set.
            return null;
        }


        // Rebuilds only while locListMain is empty; onCreate clears it, so the first call always
        // rebuilds and a later call reuses the list.
        if (locListMain.size() < 1) {
            for (int j = 0; j < cat_name.length; j++) {
                try {

                    // The same text is parsed again for each of the 23 categories; a category
                    // whose key is missing throws JSONException, which the catch below swallows so
                    // the loop moves on.
                    JSONObject obj = new JSONObject(json);
                    JSONArray entries = obj.getJSONArray(cat_name[j].toLowerCase());

                    List<favs> favList = new DatabaseHandler(this).getAllFavs();
                    if (favList != null) {
                        nothing.setVisibility(View.GONE);
                        loading.setVisibility(View.GONE);

                        // Output order follows the favorites list first, then entry position. A
                        // favorite whose English text appears in several categories, or several
                        // times in one, is added once per match.
                        for (int k = 0; k < favList.size(); k++) {
                            for (int i = 0; i < entries.length(); i++) {
                                JSONObject entry = entries.getJSONObject(i);
                                String english = entry.getString("English");
                                // Case-insensitive match, so "Hello" and "hello" are treated as
                                // the same phrase.
                                if (favList.get(k).getName().toLowerCase().equals(english.toLowerCase())) {
                                    String russian = entry.getString("Polish");

                                    // The fourth value is the lowercased category plus the 1-based
                                    // entry position, e.g. index 0 of "Animals" gives "animals1".
                                    DataModel lm = new DataModel(english, russian, cat_name[j], cat_name[j].toLowerCase()+(i+1));
                                    locListMain.add(lm);
                                }
                            }
                        }
                    }
                    if(locListMain.size() < 1){
                        loading.setVisibility(View.GONE);
                        nothing.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();


                }
            }

        }else {
            nothing.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
        }

        FavAdapterForAll adapter = new FavAdapterForAll(this);
        listView = (ListView) findViewById(R.id.fav_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The audioname view's text, lowercased, is used as the asset file name to play.
                TextView audioname = (TextView) view.findViewById(R.id.audioname);

                String passed = audioname.getText().toString();

                AssetFileDescriptor afd = null;
                try {
                    afd = getAssets().openFd(passed.toLowerCase());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If the asset could not be opened, afd stays null and the tap does nothing.
                if (afd != null) {
                    final MediaPlayer mp = new MediaPlayer();
                    try {
                        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        // The descriptor is closed once the player has been given the file.
                        afd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        mp.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mp.start();
                    // mp is final so this listener can capture it; the player is released when
                    // playback ends.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        public void onCompletion(MediaPlayer player) {
                            mp.release();
                        }

                    });
                }
            }

        });

        // Returns the shared static list itself, not a copy.
        return locListMain;
    }

    /**
     * Unlike the all-categories loader, this one always clears and rebuilds locList, and reads
     * only the category at cat_no.
     */
    public ArrayList<DataModel> loadSpeceficJSONFromAsset() {

        locList.clear();
        String json = null;
        try {
            InputStream is = getResources().openRawResource(R.raw.all);
            int size = is.available();
            byte[] buffer = new byte[size]; //declare the size of the byte array with size of the file
            is.read(buffer); //read file
            is.close(); //close file
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }


        try {

            JSONObject obj = new JSONObject(json);
            JSONArray entries = obj.getJSONArray(cat_name[cat_no].toLowerCase());

            List<favs> favList = new DatabaseHandler(this).getAllFavs();
            if (favList != null) {
                for (int k = 0; k < favList.size(); k++) {
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject entry = entries.getJSONObject(i);
                        String english = entry.getString("English");
                        if (favList.get(k).getName().toLowerCase().equals(english.toLowerCase())) {
                            // The loading and empty messages are hidden only when at least one
                            // favorite matches.
                            loading.setVisibility(View.GONE);
                            nothing.setVisibility(View.GONE);
                            String russian = entry.getString("Polish");

                            // Built the same way as in the all-categories loader, e.g. the third
                            // entry of "Colors" gives "colors3".
                            DataModel lm = new DataModel(english, russian, cat_name[cat_no], cat_name[cat_no].toLowerCase() + (i + 1));

                            locList.add(lm);
                        }
                    }
                }
            }
            if(locList.size() < 1){
                loading.setVisibility(View.GONE);
                nothing.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();


        }


        // Replaces the adapter and click listener that loadJSONFromAsset set on the same ListView.
        FavAdapter adapter = new FavAdapter(this);
        listView = (ListView) findViewById(R.id.fav_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TextView audioname = (TextView) view.findViewById(R.id.audioname);

                String passed = audioname.getText().toString();

                AssetFileDescriptor afd = null;
                try {
                    // Same playback path as in loadJSONFromAsset: the row's audioname text,
                    // lowercased, names the asset to open.
                    afd = getAssets().openFd(passed.toLowerCase());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (afd != null) {
                    final MediaPlayer mp = new MediaPlayer();
                    try {
                        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        mp.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mp.start();
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        public void onCompletion(MediaPlayer player) {
                            mp.release();
                        }

                    });
                }
            }

        });

        // Returns the shared static list itself, not a copy.
        return locList;
    }

    private void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        recyclerView.setVisibility(View.VISIBLE);
        // The bar's item count is fixed by prepareData, so a fixed size is declared.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        ArrayList<Categories> categories = prepareData();

        DataAdapter2 adapter = new DataAdapter2(this, categories);
        recyclerView.setAdapter(adapter);
    }

    private ArrayList<Categories> prepareData() {

        ArrayList<Categories> categories = new ArrayList<>();
        // One Categories item per name, in array order, so "All favorites" is always at position
        // 0.
        for (int i = 0; i < cat_name_for_recycler_view.length; i++) {
            Categories category = new Categories();
            category.setCategory_name(cat_name_for_recycler_view[i]);
            categories.add(category);
        }
        return categories;
    }
}
