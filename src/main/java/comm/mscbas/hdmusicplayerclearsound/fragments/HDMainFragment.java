/*
 * Hosts the main screen: a four-page ViewPager for favorites, tracks, albums and playlists, driven
 * by a CommonTabLayout, plus a shared search view, a recently played strip and the toolbar menu.
 * The pager adapter is set only once both permissions in perms are granted, either at view
 * creation or when EasyPermissions calls getDataIfHavePermission after a grant. Search text goes
 * to the filter method of whichever page is current, and page changes close the search and rebuild
 * the options menu. tabHistory records visited pages so onBackPressed can step back through them
 * before the host handles back. The remaining public methods pass host events on to the child
 * fragments.
 */
package comm.mscbas.hdmusicplayerclearsound.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.tablayout.CommonTabLayout;
import com.dueeeke.tablayout.listener.CustomTabEntity;
import com.dueeeke.tablayout.listener.OnTabSelectListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.activity.HDMainActivity;
import comm.mscbas.hdmusicplayerclearsound.activity.HDPrivacy;
import comm.mscbas.hdmusicplayerclearsound.adapters.HDRecentlyPlayedAdapter;
import comm.mscbas.hdmusicplayerclearsound.interfaces.HDOnSingleSongClicked;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;
import comm.mscbas.hdmusicplayerclearsound.utils.HDAppRater;
import comm.mscbas.hdmusicplayerclearsound.utils.HDTabEntity;
import comm.mscbas.hdmusicplayerclearsound.utils.HDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * A simple {@link Fragment} subclass.
 */
public class HDMainFragment extends Fragment
{
    private static final int PERMISSION_CODE = 69;

    MainPagerAdapter viewPagerAdapter;

    /**
     * Both entries must be granted before the pager is filled; onPermissionsGranted checks for a
     * granted list of exactly these two.
     */
    public static String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    HDTrackFragment trackFragment;
    HDFavFragment favFragment;
    HDAlbumFragment albumFragment;
    HDPlaylistFragment playlistFragment;
    ViewPager viewPager;
    CommonTabLayout tabLayout;
    MaterialSearchView searchView;
    Toolbar toolbar;
    View view;
    AppBarLayout appbar;
    HDOnSingleSongClicked listener;
    View hideableView, touchInterceptor;
    RecyclerView recentlyPlayed;
    HDRecentlyPlayedAdapter recentlyPlayedAdapter;
    Context context;
    Activity activity;
    /**
     * Stack of visited page indexes with the newest on top; after any page selection its bottom
     * entry is 0. onBackPressed pops it to decide which page to return to.
     */
    private Stack<Integer> tabHistory;
    /**
     * Read in onCreateOptionsMenu to decide which menu items are visible; any change only takes
     * effect after invalidateOptionsMenu.
     */
    private boolean showOptions = true, searchOption = true;

    ArrayList<CustomTabEntity> tabData = new ArrayList<>();

    /**
     * Reassigned on every onViewCreated. Its methods use this fragment's activity and
     * getDataIfHavePermission.
     */
    public static EasyPermissions.PermissionCallbacks permissionCallbacks;

    boolean showRecent = false;

    public HDMainFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);

        if (context instanceof HDOnSingleSongClicked)
        {
            listener = (HDOnSingleSongClicked) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.hd_fragment_main, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        searchView = view.findViewById(R.id.searchView);
        hideableView = view.findViewById(R.id.hideableView);
        recentlyPlayed = view.findViewById(R.id.recentlyPlayed);
        touchInterceptor = view.findViewById(R.id.touchInterceptor);
        appbar = view.findViewById(R.id.appbar);
        tabHistory = new Stack<>();
        AdView adView= view.findViewById(R.id.adView1);
        adView.loadAd(new AdRequest.Builder().build());
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        context = getContext();
        activity = getActivity();

        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        // The fragment's own toolbar becomes the activity's action bar, so the menu built in
        // onCreateOptionsMenu appears on it. The cast requires the host to be an
        // AppCompatActivity.
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        // The child fragments are created once per instance of this fragment, so a recreated view
        // reuses the same pages and their loaded state.
        if (trackFragment == null)
        {
            trackFragment = new HDTrackFragment();
            favFragment = new HDFavFragment();
            albumFragment = new HDAlbumFragment();
            playlistFragment = new HDPlaylistFragment();
        }

        // tabData is a field that outlives the view; without this guard, every view recreation
        // would append four more tabs.
        if (tabData.isEmpty())
        {
            tabData.add(new HDTabEntity("Favorite"));
            tabData.add(new HDTabEntity("Tracks"));
            tabData.add(new HDTabEntity("Albums"));
            tabData.add(new HDTabEntity("Playlists"));
        }
        // Tab order must match MainPagerAdapter.getItem and the switch in onQueryTextChange: 0
        // Favorite, 1 Tracks, 2 Albums, 3 Playlists.
        tabLayout.setTabData(tabData);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelect(int position)
            {
                // Closed before the page changes, so the emptied query restores the tab it was
                // typed for.
                if (searchView.isSearchOpen())
                    searchView.closeSearch();
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position)
            {

            }
        });
        // The adapter shares the static recentlyPlayedList, so updateRecentlyPlayed can reorder
        // that list and only needs to notify the adapter.
        recentlyPlayedAdapter = new HDRecentlyPlayedAdapter(context, HDMainActivity.recentlyPlayedList, listener);
        recentlyPlayed.setAdapter(recentlyPlayedAdapter);
        // The strip starts hidden when nothing has been played; updateRecentlyPlayed shows it
        // after the first play.
        if (HDMainActivity.recentlyPlayedList.isEmpty())
        {
            hideableView.setVisibility(View.GONE);
            showRecent = false;
        }

        // Returning true consumes every touch, so while showTouchInterceptor keeps this view
        // visible, the views beneath it get no input.
        touchInterceptor.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                return true;
            }
        });
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Filtering already happens on each text change, so submitting only hides the
                // keyboard.
                HDUtil.hideKeyboardFrom(context, searchView);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Sends the query to the page currently shown; an empty query makes each page
                // restore its full list.
                switch (viewPager.getCurrentItem())
                {
                    case 0:
                        favFragment.filter(newText);
                        break;
                    case 1:
                        trackFragment.filter(newText);
                        break;
                    case 2:
                        albumFragment.filter(newText);
                        break;
                    case 3:
                        playlistFragment.filter(newText);
                        break;
                }
                Log.e("value", "" + viewPager.getCurrentItem());
                return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {


                // Runs on any scroll of the pager, including one started by setCurrentItem, so
                // swiping away always drops the keyboard and the open search.
                HDUtil.hideKeyboardFrom(context, viewPager);
                if (searchView.isSearchOpen())
                    searchView.closeSearch();


            }

            @Override
            public void onPageSelected(int position)
            {
                tabLayout.setCurrentTab(position);
                // Selecting page 0 resets the history to just [0]. Other pages move to the top,
                // added or moved from lower down. Example: visiting 0, 2, 1, 2 gives [0], [0,2],
                // [0,2,1], then [0,1,2], so back returns to 1 and then 0.
                if (position == 0)
                {
                    tabHistory.clear();
                    tabHistory.push(0);
                }
                else
                {
                    // Seeds 0 so that back from any page first returns to Favorite.
                    if (tabHistory.empty())
                        tabHistory.push(0);
                    if (tabHistory.contains(position))
                    {
                        // indexOf turns the page number into a stack index, so the int overload of
                        // remove deletes that entry rather than the entry at index position.
                        tabHistory.remove(tabHistory.indexOf(position));
                        tabHistory.push(position);
                    }
                    else
                    {
                        tabHistory.push(position);
                    }
                }


                // Rebuilds the toolbar menu through onCreateOptionsMenu for the newly selected
                // page.
                activity.invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {

            }
        });
        permissionCallbacks = new EasyPermissions.PermissionCallbacks()
        {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms)
            {
                // Reloads only when both requested permissions are in the granted list; a partial
                // grant leaves the pager empty.
                if (perms.size() == 2)
                {
                    //User gave permission
                    getDataIfHavePermission();
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms)
            {
                Log.e("onPermissionsDenied", "hello");

                // Once a permission is permanently denied the system will not prompt again, so the
                // user is sent to app settings. Otherwise the request is repeated, and this loops
                // until both permissions are granted or one is permanently denied.
                if (EasyPermissions.somePermissionPermanentlyDenied(activity, perms))
                {
                    new AppSettingsDialog.Builder(activity).build().show();

                }
                else
                {
                    Log.e("onPermissionsDenied", "hello else");

                    EasyPermissions.requestPermissions(activity, "Grant permission to use app!", PERMISSION_CODE, HDMainFragment.perms);
                }
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
            {

            }
        };

        // First check at view creation; if permissions are missing, this starts the request flow
        // above.
        getDataIfHavePermission();
    }
    /**
     * Both toggles only store the flag and force the menu to be rebuilt, which applies it in
     * onCreateOptionsMenu.
     */
    public void showOptions()
    {
        showOptions = true;
        activity.invalidateOptionsMenu();
    }
    public void hideOptions()
    {
        showOptions = false;
        activity.invalidateOptionsMenu();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_search, menu);
        // Menu items are read by position, so the order in menu_search must stay: the first is
        // always hidden, the second is the search item and the third is shown with showOptions.
        MenuItem item1 = menu.getItem(0);
        MenuItem item2 = menu.getItem(1);
        MenuItem item3 = menu.getItem(2);
        item3.setVisible(showOptions);
        item1.setVisible(false);
        item2.setVisible(showOptions && searchOption);
        // Binds the search view to the toolbar item so tapping that item opens the search.
        searchView.setMenuItem(item2);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.more)
        {

            // The anchor is looked up in this fragment's layout, which contains the toolbar the
            // item is drawn on.
            View menuItemView = view.findViewById(R.id.more);
            PopupMenu popup = new PopupMenu(context, menuItemView);
            MenuInflater inflate = popup.getMenuInflater();
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    switch (item.getItemId())
                    {
                        case R.id.privacy:
                            Intent intent = new Intent(context, HDPrivacy.class);
                            startActivity(intent);
                            break;
                        case R.id.shareApp:
                            try
                            {
                                // Shares a plain-text recommendation with the store link through a
                                // chooser. Any exception from building or starting the intent is
                                // caught here, so the menu stays usable.
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setType("text/plain");
                                i.putExtra(Intent.EXTRA_SUBJECT,
                                        getResources().getString(R.string.app_name));
                                String sAux = "\nLet me recommend you this application\n\n";
                                sAux = sAux
                                        + "https://play.google.com/store/apps/details?id="
                                        + "comm.mscbas.hdmusicplayerclearsound" + "\n\n";
                                i.putExtra(Intent.EXTRA_TEXT, sAux);
                                startActivity(Intent.createChooser(i, "choose one"));
                            }
                            catch (Exception e)
                            {
                                e.toString();
                            }
                            break;

                        case R.id.rate:
                            HDAppRater.showRateDialog(getActivity(), R.layout.hd_rate_us, R.id.never, R.id.remindme, R.id.rate_now);
                            break;
                    }
                    return false;
                }
            });
            inflate.inflate(R.menu.main_menu, popup.getMenu());
            popup.show();
        }
        // All items, including more, still reach the default handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Moves the played song to the front of the shared list unless it is already first. Example:
     * [A,B,C] and C plays gives [A,B] and then [C,A,B]. A song not yet in the list has index -1,
     * so remove does nothing and the song is simply inserted at the front. Matching uses
     * HDSongModel's equals.
     */
    public void updateRecentlyPlayed(HDSongModel song)
    {
        if (HDMainActivity.recentlyPlayedList.indexOf(song) != 0)
        {
            HDMainActivity.recentlyPlayedList.remove(song);
            Log.e("CHECK_NEW_ADD_SONG", "" + song.getImageUri());
            HDMainActivity.recentlyPlayedList.add(0, song);
            recentlyPlayedAdapter.notifyDataSetChanged();

        }

        // Any play shows the strip, even when the order did not change.
        showRecent = true;
        hideableView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the pre-created page instances rather than making new ones, so the filter and update
     * calls from this fragment reach the same objects the pager shows. Any position from 3 up gets
     * the playlist page.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter
    {

        public MainPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            switch (position)
            {
                case 0:
                    return favFragment;
                case 1:
                    return trackFragment;
                case 2:
                    return albumFragment;
                default:
                    return playlistFragment;
            }
        }

        @Override
        public int getCount()
        {
            return 4;
        }
    }

    /**
     * Must stay parameterless so EasyPermissions can invoke it after a grant. The pager is given
     * its adapter only with permission, so no page is created before then. An offscreen limit of 4
     * keeps all four pages alive, so search and update calls reach pages that have views.
     */
    @AfterPermissionGranted(PERMISSION_CODE)
    private void getDataIfHavePermission()
    {
        if (EasyPermissions.hasPermissions(context, perms))
        {
            viewPagerAdapter = new MainPagerAdapter(getChildFragmentManager());

            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setOffscreenPageLimit(4);
        }
        else
        {
            EasyPermissions.requestPermissions(activity, "Please grant permission to use app!", PERMISSION_CODE, perms);
        }
    }

    /**
     * These forwarders let the host reach child pages without holding references to them.
     */
    public void updatePlaylist()
    {
        playlistFragment.updatePlaylist();
    }

    public void onFavToggle(HDSongModel song, boolean status)
    {
        favFragment.onFavToggle(song, status);
    }

    public void playlistCreated()
    {
        if (playlistFragment != null)
            playlistFragment.playlistCreated();
    }

    /**
     * Shows or removes the input-blocking overlay set up in onViewCreated.
     */
    public void showTouchInterceptor(boolean show)
    {
        touchInterceptor.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Returns true only when nothing was handled here and the host should process back itself. An
     * open search is closed first. Otherwise the top page is popped and the previous one is shown.
     * If the popped page is Tracks with multi-select on, selection is closed and Tracks is pushed
     * back, so back stays on it. Example: [0,1] without selection pops 1 and shows 0, and
     * onPageSelected(0) then resets the history to [0].
     */
    public boolean onBackPressed()
    {
        if (searchView.isSearchOpen())
        {
            searchView.closeSearch();
            return false;
        }
        if (tabHistory.size() > 1)
        {
            int n = tabHistory.pop();
            if (n == 1 && trackFragment.isSelected)
            {
                trackFragment.closeMultiSelect();
                tabHistory.push(n);
            }
            viewPager.setCurrentItem(tabHistory.lastElement());
            return false;
        }
        return true;
    }

    public void closeMultiSelect()
    {
        trackFragment.closeMultiSelect();
    }
}
