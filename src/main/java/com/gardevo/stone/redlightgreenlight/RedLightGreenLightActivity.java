/*
 * Runs one level of a tap game: a handler chain switches an image between green and red every one
 * to three seconds, and each finger release on the tap button adds one on green or subtracts one
 * on red. Reaching the level's target marks the level starred in DBLevel and posts the level
 * number as a score through TapMeClient. It then stops the switching and shows a success dialog
 * whose OK button moves to the next level. The level is tracked by its database uid, first taken
 * from the launching intent. start_game and pause_game, called from the lifecycle methods, start
 * and stop the switching.
 */
package com.gardevo.stone.redlightgreenlight;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.gardevo.stone.mylibrary.AHardwareFingerprint;
import com.gardevo.stone.mylibrary.APrefPurchase;
import com.gardevo.stone.mylibrary.AShareApp;
import com.gardevo.stone.mylibrary.ASound;
import com.gardevo.stone.mylibrary.AToast;

import java.util.Locale;
import java.util.Random;

public class RedLightGreenLightActivity extends AppCompatActivity {

    private TextView m_tv_count;
    private ImageButton m_img_red_green;
    private Button mBtnRedGreen;
    private Menu menu;

    private DrawerLayout m_drawerLayout;
    private Context m_context;

    /**
     * Net taps in the current level; it goes below zero when red is tapped more than green, and it
     * is reset to zero only when the success dialog's OK is pressed.
     */
    private int numCount = 0;
    /**
     * Posts ChangeButtonColorRun; it is built with the activity on the main thread, so the color
     * changes run on the UI thread.
     */
    private Handler mHandlerButtonColor = new Handler();

    /**
     * Taps needed to finish the level, read from the level row by refresh_game_data.
     */
    long m_count_target;
    long m_current_level;
    TextView tv_current_level;
    /**
     * Database uid of the level being played; it starts from the intent extra "uid" and is
     * replaced from the level list when the dialog moves on.
     */
    long m_uid;
    DBLevel m_db;
    ASound m_aSound;

    boolean m_bWhite = false;

    TapMeClient m_tapMeClient;

    String m_url = "https://apps.example/tapme_leaderboard_all.php";
    String m_strRegion;
    AppPref m_appPref;
    APrefPurchase m_aPrefPurchase;

    /**
     * When true, the level target is forced to 1 and the toast helper runs in debug mode.
     */
    boolean m_bdebug = false;
    String m_strTableName = "red_light_green_light_level_leaderboard";

    AToast m_aToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_light_green_light);

        m_context = this;
        m_aToast = new AToast(this);
        if(m_bdebug){
            m_aToast.m_bDebugMode = true;
        }else{
            m_aToast.m_bDebugMode = false;
        }

        m_drawerLayout = findViewById(R.id.drawerLayout);
        // Same preference name that SettingsActivity writes, so settings changed there are read
        // again in onResume.
        m_appPref = new AppPref(m_context, "redlightgreenlight_pref");
        m_appPref.LoadPref();

        m_db = new DBLevel(m_context, false);
        // Defaults to 0 when the launching intent carries no uid.
        m_uid = getIntent().getLongExtra("uid", 0);
        m_aSound = new ASound(m_context);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        // Ties the drawer to the toolbar's home button; syncState draws the toggle to match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, m_drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        m_drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        //Navi
        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.inflateHeaderView(R.layout.navigation_header);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // The drawer is closed before any item's action starts, and every item is reported
                // as handled by returning true.
                m_drawerLayout.closeDrawer(Gravity.START);
                int id = menuItem.getItemId();
                if(id == R.id.action_level_list){
                    startActivity(new Intent(RedLightGreenLightActivity.this, LevelListActivity.class));
                }else if(id == R.id.action_about){
                    startActivity(new Intent(RedLightGreenLightActivity.this, AboutActivity.class));
                }else if(id == R.id.action_profile){
                    startActivity(new Intent(RedLightGreenLightActivity.this,ProfileActivity.class));
                }else if(id == R.id.action_settings){
                    startActivity(new Intent(RedLightGreenLightActivity.this, SettingsActivity.class));
                }else if(id == R.id.action_comment){
                    // Opens the store page through the market scheme, and falls back to the web
                    // page when no installed app handles that scheme.
                    String strPkgName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + strPkgName)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + strPkgName)));
                    }
                }else if(id == R.id.action_more_apps){
                    String strPkgName = "exampledev";
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + strPkgName)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + strPkgName)));
                    }
                }else if(id == R.id.action_share_app){
                    // Shares a message and this app's package name through AShareApp.
                    AShareApp aShareApp = new AShareApp(m_context);
                    String strText = m_context.getResources().getString(R.string.shareapp_msg);
                    String strPkgName = "com.gardevo.stone.redlightgreenlight";
                    aShareApp.Share(strText , strPkgName);
                }else if(id == R.id.action_chat_url){
                    String strPkgName = "com.gardevo.stone.chat";
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + strPkgName)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + strPkgName)));
                    }
                }

                return true;
            }
        });

        AHardwareFingerprint aHardwareFingerprint = new AHardwareFingerprint(m_context);
        m_bWhite = aHardwareFingerprint.check_white_list();

        tv_current_level = findViewById(R.id.tv_current_level);

        m_tv_count = findViewById(R.id.tvCount);
        m_img_red_green = findViewById(R.id.ibtnRedGreen);
        mBtnRedGreen = findViewById(R.id.btnRedGreen);
        // A touch listener is used rather than a click listener, so the count changes on finger
        // release; returning false lets the button still process the touch itself.
        mBtnRedGreen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Tapping on green counts up, tapping on red counts down
                    String strColor = (String)m_img_red_green.getTag();
                    // Any tag other than "green" counts as red.
                    if(strColor.compareTo("green") == 0){
                        numCount+=1;
                    }else{
                        numCount-=1;
                    }

                    // Shown as count/target, for example 4/20.
                    m_tv_count.setText(Integer.toString(numCount) + "/" + Long.toString(m_count_target));
                    // With a target of 20, the level ends when the net count first reaches 20;
                    // extra red taps push that point later.
                    if(numCount >= m_count_target){
                        // A fresh DBLevel replaces the field before the level row is read.
                        m_db = new DBLevel(m_context, false);
                        String strStatus = m_db.get_item(m_uid).getM_str_status();
                        String strLevel = String.valueOf(m_db.get_item(m_uid).getM_nlevel());
                        // Only a level that is "unstar" or "lock" is starred and posted, so
                        // replaying a starred level posts nothing. The score sent is the level
                        // number, under the saved nickname and the device region.
                        if(strStatus.compareTo("unstar")==0){
                            m_db.update_status(m_uid, "star");
                            m_tapMeClient.WriteScoreCheckName(m_aPrefPurchase.getM_strNickName(), strLevel, m_strRegion, null);
                        }else if(strStatus.compareTo("lock")==0){
                            m_db.update_status(m_uid, "star");
                            m_tapMeClient.WriteScoreCheckName(m_aPrefPurchase.getM_strNickName(), strLevel, m_strRegion, null);
                        }
                        // Switching stops before the dialog appears, so the light stays on its
                        // last color while the dialog is shown.
                        pause_game();
                        normalDialogEvent(0);
                    }
                }

                return false;
            }
        });

        // Country code of the default locale, such as US, which is sent as the region.
        Locale locale = Locale.getDefault();
        m_strRegion = locale.getCountry();
        // Loaded here because the nickname it holds is read at level completion; onResume reloads
        // it, so a name saved in ProfileActivity is picked up.
        m_aPrefPurchase = new APrefPurchase(m_context, "redlightgreenlight");
        m_aPrefPurchase.LoadPrefPurchase();

        // The same table name serves as both table and title in every URL this client builds.
        m_tapMeClient = new TapMeClient(m_context, m_url, m_strTableName,m_strTableName );

        // Sets the tag to green before play starts, since the touch listener compares against this
        // tag.
        restore_default_status();
        start_game();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.example_menu, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The leaderboard item opens the client's leaderboard URL in WebViewActivity; any other
        // item goes to the default handling.
        switch (item.getItemId()) {
            case R.id.itemLeaderBoard:
                String strURL = m_tapMeClient.GetUrl();
                Intent i = new Intent(this, WebViewActivity.class);
                i.putExtra("URL", strURL);
                // If a WebViewActivity is already in the task, the activities above it are closed
                // instead of a new copy being stacked on top.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try{
                    startActivity(i);
                }catch (ActivityNotFoundException e) {
                    startActivity(i);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Keeps the level list growing and one level playable. When the last level in the list is
     * starred, more level data is generated; then the level that unlock_level reports is set to
     * unstar. A negative result from unlock_level leaves every status as it is.
     */
    void update_db(){
        if(m_db != null){
            LevelItemList aList = m_db.get_list();
            LevelItem itemLast = aList.get_item(aList.get_size()-1);
            if(itemLast!=null){
                String strStatus = itemLast.getM_str_status();
                if(strStatus.compareTo("star")==0){
                    // Passes the current row count to init_level_data, then reloads the list so
                    // that unlock_level sees any new rows.
                    m_db.init_level_data(m_db.query_count());
                    aList = m_db.get_list();
                }
            }
            long nLevel = aList.unlock_level();
            if(nLevel >= 0){
                m_db.update_status(nLevel, "unstar");
            }
        }
    }

    /**
     * Plays the reveille sound and shows the success dialog. Touching outside the dialog does not
     * close it, so its OK button is the way on.
     */
    private void normalDialogEvent(int nType) {
        m_aSound.play(R.raw.reveille);
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(RedLightGreenLightActivity.this);
        normalDialog.setTitle(R.string.success);
        normalDialog.setMessage(R.string.next_level);
        normalDialog.setPositiveButton(R.string.ok,

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //记得要关闭音乐啊，不然会没完没了的重复
                        m_aSound.stop();
                        // The next level is the list item at index m_current_level, and more level
                        // data is generated first if the list is too short. For example, with
                        // m_current_level 5 and five items, 5 >= 5 calls init_level_data before
                        // index 5 is read.
                        LevelItemList aList = m_db.get_list();
                        if(m_current_level >= aList.get_size()){
                            m_db.init_level_data(m_db.query_count());
                            aList = m_db.get_list();
                        }

                        LevelItem item = aList.get_item((int)m_current_level);
                        // That item's uid becomes the level that refresh_game_data reads.
                        m_uid = item.getM_uid();

                        numCount = 0;

                        // The count is reset and the statuses updated before refresh_game_data
                        // redraws count/target, and only then does start_game restart the
                        // switching.
                        update_db();

                        refresh_game_data();
                        start_game();
                    }
                });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            normalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

        }

        AlertDialog d = normalDialog.create();
        d.setCanceledOnTouchOutside(false);
        d.show();


    }

    void enable_tapbtn() {
        mBtnRedGreen.setEnabled(true);
    }

    /**
     * Puts the light back on green, setting both the image and the tag that the touch listener
     * checks.
     */
    void restore_default_status(){
        m_img_red_green.setTag("green");
        m_img_red_green.setImageResource(R.drawable.greenlight);
    }

    @Override
    public boolean onSupportNavigateUp(){
        // Goes back as the back button would, then stops the switching; onPause stops it as well.
        this.onBackPressed(); // Implemented by activity
        pause_game();
        return true;
    }

    /**
     * Reposts itself after each run, so a single post keeps the light changing until pause_game
     * removes it.
     */
    final Runnable ChangeButtonColorRun = new Runnable() {
        @Override
        public void run() {
            // Switch to a random light and schedule the next switch in 1 to 3 seconds
            int delay = 1 + new Random().nextInt(3);
            Random r = new Random();
            // Each color has an even chance, so the light can stay the same color across a switch.
            int colorIndex=r.nextInt(2);
            if(colorIndex == 0){
                m_img_red_green.setTag("green");
                m_img_red_green.setImageResource(R.drawable.greenlight);
            }else{
                m_img_red_green.setTag("red");
                m_img_red_green.setImageResource(R.drawable.redlight);
            }

            // For example, nextInt(3) returning 2 gives delay 3, so the next switch is posted 3000
            // ms later.
            mHandlerButtonColor.postDelayed(this, delay*1000);
        }
    };

    /**
     * Reads the target and the level number of the level at m_uid and redraws the counter, for
     * example 0/20 and Lv.3 right after a level change.
     */
    void refresh_game_data() {
        m_count_target = (int) m_db.get_item(m_uid).getM_count_target();
        m_current_level = (int) m_db.get_item(m_uid).getM_nlevel();
//Debug
        if(m_bdebug){
            m_count_target = 1;
        }

        m_tv_count.setText(Integer.toString(numCount) + "/" + Long.toString(m_count_target));
        tv_current_level.setText("Lv."+m_current_level);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the level data and reloads both preference stores before restarting the
        // switching, so changes made on other screens take effect on return.
        refresh_game_data();

        m_aPrefPurchase.LoadPrefPurchase();
        m_appPref.LoadPref();
        start_game();
    }

    void start_game(){
        // The first switch comes after one second. pause_game removes every pending post of this
        // runnable, so onCreate and onResume both starting the game leave one chain running.
        pause_game();
        mHandlerButtonColor.postDelayed(ChangeButtonColorRun, 1000);
    }

    void pause_game(){
        // After this the light stays on its last color, but taps are still counted against that
        // color.
        mHandlerButtonColor.removeCallbacks(ChangeButtonColorRun);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the switching whenever the screen leaves the foreground; onResume starts it again.
        pause_game();
    }
}
