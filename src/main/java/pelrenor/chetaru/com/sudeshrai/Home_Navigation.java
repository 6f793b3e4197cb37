/*
 * Hosts the app's main screen as a navigation drawer whose menu swaps fragments into the
 * lyt_defult container, starting with Home_fragment. Login state is read from SessionParam's
 * shared preferences. The sixth top-level drawer item is relabelled between log in and log out by
 * onCreate, onResume and the logout dialog. The activity also asks for phone-state permission and
 * stores the device id through SessionParam.deviceId, both at start-up and when the suggestions
 * item is chosen.
 */
package pelrenor.chetaru.com.sudeshrai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import pelrenor.chetaru.com.sudeshrai.Navi_Fragment.Act_Gallery;
import pelrenor.chetaru.com.sudeshrai.Navi_Fragment.Act_ShikayatList;
import pelrenor.chetaru.com.sudeshrai.Navi_Fragment.Act_ShikayatTabs;
import pelrenor.chetaru.com.sudeshrai.Navi_Fragment.Act_SocialFeeds;
import pelrenor.chetaru.com.sudeshrai.Navi_Fragment.Home_fragment;
import pelrenor.chetaru.com.sudeshrai.Navi_Fragment.IMP_Cons_Fragment;

public class Home_Navigation extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    private Menu menu,navMenu;
    SessionParam sessionParam;
    MarshMallowPermission marshMallowPermission;
    String m_deviceId = "";
    Context context;
    Activity  activity;
    Fragment fragment;
    FragmentManager fragmentManager;
    MenuItem menuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home__navigation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;
        activity = this;



        // Reading preferences here loads only deviceId, login and data, which is all this activity
        // checks.
        sessionParam=new SessionParam(context);
        marshMallowPermission=new MarshMallowPermission(activity);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Puts the home fragment in the container on first creation, so the screen is not empty
        // before any drawer item is chosen.
        fragment =new Home_fragment();
        fragmentManager =getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.lyt_defult, fragment).commit();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        navMenu = navigationView.getMenu();
        for (int i = 0; i < navMenu.size(); i++) {
            menuItem = navMenu.getItem(i);
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                }
            }

        }

       // login is "yes" only after SessionParam.loginSession has run, so a fresh install or a
       // cleared session keeps the item's default layout.
       if(sessionParam.login.equals("yes")){
           // getItem(5) counts top-level items only, so it is the sixth entry, whatever its id;
           // reordering the menu XML would relabel a different item.
           navMenu.getItem(5).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_logout));
           navMenu.getItem(5).setTitle("लॉग आउट");
       }



        // Requesting the permission does not grant it within this call, so the check at the next
        // step can still fail on a first launch.
        if(!marshMallowPermission.checkPermissionForPhoneState())
        {
            marshMallowPermission.requestPermissionForPhoneState();
        }


        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission
                .READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            m_deviceId = mTelephonyMgr.getDeviceId();
        }
        else{
            // Returning here skips only the device-id storage; the drawer, fragment and menu are
            // already set up.
            return;
        }


        // getDeviceId() returns null on devices without telephony
        if(m_deviceId != null && m_deviceId.isEmpty()==false){
            // An empty or null id is not written, so a previously stored device id survives.
            sessionParam.deviceId(context,m_deviceId);
        }
    }




    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Back closes an open drawer first and only otherwise leaves the activity through the
        // default handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {

            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated action-bar menu visible.
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home__navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Every action-bar item shows its numeric resource id as a toast, then defers to the
        // default handling, whose result is returned.
        Toast.makeText(context,""+id,Toast.LENGTH_SHORT).show();

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each fragment branch commits a fresh instance into lyt_defult, replacing whatever was
        // shown, so fragment state is not kept between selections.
        if (id == R.id.nav_home) {
            fragment =new Home_fragment();
            fragmentManager =getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.lyt_defult, fragment).commit();


        } else if (id == R.id.nav_gallery) {
            fragment =new Act_Gallery();
            fragmentManager =getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.lyt_defult, fragment).commit();

        } else if (id == R.id.nav_imp) {

            fragment =new IMP_Cons_Fragment();
            fragmentManager =getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.lyt_defult, fragment).commit();

        } else if (id == R.id.nav_sos) {
            fragment =new Act_SocialFeeds();
            fragmentManager =getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.lyt_defult, fragment).commit();

        }
        else if(id == R.id.navi_suggestions){

            // Without phone-state permission, this choice only triggers the request; no fragment
            // is shown and the user must pick the item again after granting.
            if(!marshMallowPermission.checkPermissionForPhoneState())
            {

                marshMallowPermission.requestPermissionForPhoneState();
            }
            else{
                TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

                ActivityCompat.checkSelfPermission(this, android.Manifest.permission
                        .READ_PHONE_STATE);

                // The device id is read and stored again on every visit, keeping the stored value
                // current.
                m_deviceId = mTelephonyMgr.getDeviceId();
                sessionParam.deviceId(context,m_deviceId);
                fragment =new Act_ShikayatList();
                fragmentManager =getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.lyt_defult, fragment).commit();

            }


        }
        else if(id == R.id.navi_login){
            // Preferences are reloaded because the in-memory object is stale after the logout
            // dialog clears them or after a login in Act_Login.
            sessionParam=new SessionParam(context);
            if(sessionParam.login.equals("yes")){

                logoutDialog();
            }
            else{
                // Act_Login runs as a separate activity; the drawer label is updated in onResume
                // when it returns.
                Intent intent=new Intent(context,Act_Login.class);
                startActivity(intent);
            }


        }
        else if(id == R.id.navi_form){
            fragment =new Act_ShikayatTabs();
            fragmentManager =getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.lyt_defult, fragment).commit();
        }


        // The drawer is closed for every item, including the permission-request case, and true
        // marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reading preferences on each resume picks up a login made in Act_Login. This only
        // switches the item to log out; the switch back happens in the logout dialog.
        sessionParam=new SessionParam(context);
        if(sessionParam.login.equals("yes")){
            navMenu.getItem(5).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_logout));
            navMenu.getItem(5).setTitle("लॉग आउट");
        }



    }

    public void logoutDialog() {
        // Builds an untitled dialog from the dialog_logout layout. Touching outside or cancel just
        // dismisses it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_logout);
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_logout = dialog.findViewById(R.id.tv_logout);


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // clear wipes the whole preference file, so the stored device id and offline data
                // go too, not only the login flag.
                sessionParam.clearPreferences(context);

                navMenu.getItem(5).setIcon(ContextCompat.getDrawable(context, R.drawable.ic_login));
                navMenu.getItem(5).setTitle("लॉग इन");

                // After logout the home fragment replaces whatever screen was open.
                fragment =new Home_fragment();
                fragmentManager =getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.lyt_defult, fragment).commit();

                Toast.makeText(context,"आप सफलतापूर्वक लोग आउट कर चुके है",Toast.LENGTH_SHORT).show();

                dialog.dismiss();
            }
        });



        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the current attributes first keeps the dialog's other window settings while only
        // the size is changed.
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        dialog.show();
    }


}
