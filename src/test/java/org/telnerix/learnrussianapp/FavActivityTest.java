/*
 * Drives the favorites screen under Robolectric: each test seeds the favs table, launches the
 * activity, reads the rows the list adapter renders, and taps the category bar or a row. The
 * expected rows show that stored names match phrases regardless of case and that unknown names are
 * dropped. Sound playback is checked through ShadowMediaPlayer, which records each created player
 * and its data source.
 */
package org.telnerix.learnrussianapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileDescriptor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FavActivityTest {

    /** Stores the favorites, starts the screen as the launcher would and waits past its delay. */
    private FavActivity open(String... favorites) {
        // Rows go in through bind arguments before the activity exists, so its first load already
        // sees them.
        SQLiteDatabase db = new DatabaseHandler(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String name : favorites) {
            db.execSQL("INSERT INTO favs (name) VALUES (?)", new Object[]{name});
        }
        db.close();
        // setup() runs the activity through create, start and resume, as a launch would.
        FavActivity activity = Robolectric.buildActivity(FavActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** The list's rows as "English|translation|category|audio key". */
    private List<String> rows(FavActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.fav_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing no convertView inflates each row fresh, so the result reflects only the
            // adapter's data.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.english) + "|" + text(row, R.id.russian) + "|"
                    + text(row, R.id.category) + "|" + text(row, R.id.audioname));
        }
        return rows;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void tapCategory(FavActivity activity, int position) {
        RecyclerView bar = (RecyclerView) activity.findViewById(R.id.card_recycler_view);
        // The holder must already be laid out for this position; otherwise the lookup gives null
        // and the test fails.
        bar.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void tapRow(FavActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.fav_list);
        // getChildAt counts visible children, so this equals the adapter position only while the
        // list is scrolled to the top.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private int nothing(FavActivity activity) {
        return activity.findViewById(R.id.textNothing).getVisibility();
    }

    @Test
    public void opensWithFavorites() {
        // 'RED' yielding Red and 'dog' yielding Dog shows a case-insensitive match; the third name
        // matches no phrase and adds no row.
        FavActivity activity = open("RED", "dog", "no such phrase");

        assertEquals(Arrays.asList("Dog|Собака|Animals|animals2", "Red|Красный|Colors|colors1"), rows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.textLoading).getVisibility());
        assertEquals(View.GONE, nothing(activity));
        RecyclerView bar = (RecyclerView) activity.findViewById(R.id.card_recycler_view);
        assertEquals(24, bar.getAdapter().getItemCount());
        assertEquals("All favorites", text(bar.getChildAt(0), R.id.category_name));
        assertEquals("Accommodation", text(bar.getChildAt(1), R.id.category_name));
    }

    @Test
    public void opensWithoutFavorites() {
        FavActivity activity = open();

        assertEquals(View.VISIBLE, nothing(activity));
        assertEquals(0, rows(activity).size());
    }

    @Test
    public void categoryBarFiltersAndShowsAllAgain() {
        FavActivity activity = open("Dog", "Red");

        // Position 2 maps to cat_no 1, Animals, leaving only Dog.
        tapCategory(activity, 2);
        assertEquals(Arrays.asList("Dog|Собака|Animals|animals2"), rows(activity));

        tapCategory(activity, 1);
        // Position 1 maps to cat_no 0, Accommodation, where neither favorite belongs, so the empty
        // notice appears.
        assertEquals(View.VISIBLE, nothing(activity));
        assertEquals(0, rows(activity).size());

        tapCategory(activity, 0);
        assertEquals(View.GONE, nothing(activity));
        assertEquals(2, rows(activity).size());
    }

    @Test
    public void tapOnRowPlaysItsSound() throws Exception {
        // The host's part: media info for every data source, and a source named by its asset offset.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // Every source reports a 100 ms duration and no preparation delay, so playback
                // starts at once and ends within the later one-second idle.
                return new ShadowMediaPlayer.MediaInfo(100, 0);
            }
        });
        DataSource.setFileDescriptorTransform(new DataSource.FileDescriptorTransform() {
            @Override
            public String toString(FileDescriptor fd, long offset) {
                // Naming sources by offset alone lets assertPlaying compare sources opened through
                // different descriptors of the same asset.
                return "offset " + offset;
            }
        });
        final List<MediaPlayer> players = new ArrayList<>();
        // Players are collected in creation order, so index 0 belongs to the first tap and index 1
        // to the second.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        FavActivity activity = open("Dog", "Red");

        tapRow(activity, 1);
        assertPlaying(activity, players.get(0), "colors1");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the 100 ms clip has ended, the first player has been released into the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        tapCategory(activity, 2);
        // In the Animals-only list, row 0 is Dog, and a new player is created for it.
        tapRow(activity, 0);
        assertPlaying(activity, players.get(1), "animals2");
    }

    private void assertPlaying(FavActivity activity, MediaPlayer player, String asset) throws Exception {
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        AssetFileDescriptor afd = activity.getAssets().openFd(asset);
        // The expected source is built from the asset's own descriptor, offset and length, so a
        // match means the player opened exactly that asset.
        assertEquals(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()),
                shadowOf(player).getDataSource());
    }
}
