/*
 * Entry screen. onCreate first asks Common.IsDenglu whether someone is logged in. If not, it
 * starts LoginActivity and finishes without inflating any layout. Otherwise it inflates
 * main_activity and wires the bottom navigation so that each selected item swaps a freshly built
 * fragment into nav_host_fragment through ShowFragment. The home page is placed there only on a
 * first start.
 */
package com.cytetec.waimaishangjia;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyActivity;
import com.cytetec.waimaishangjia.ui.Shangpin.ShangpinListFragment;
import com.cytetec.waimaishangjia.ui.home.HomeFragment;
import com.cytetec.waimaishangjia.ui.manage.GuanliFragment;
import com.cytetec.waimaishangjia.ui.orderlist.OrderListFragment;
import com.cytetec.waimaishangjia.ui.user.LoginActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * 主界面：未登录转到登录界面，已登录显示订单、商品、查询、管理四个页面
 */
public class MainActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning right after finish() stops the rest of onCreate, so no layout or listener is
        // set up for a screen that is already closing.
        if(!Common.IsDenglu(this)){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }//if
        setContentView(R.layout.main_activity);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if(id == R.id.navigation_shangpin){
                    ShowFragment(new ShangpinListFragment());
                }else if(id == R.id.navigation_chaxun){
                    ShowFragment(new OrderListFragment());
                }else if(id == R.id.navigation_guanli){
                    ShowFragment(new GuanliFragment());
                }else{
                    // Any other item id, the orders item included, falls back to HomeFragment.
                    ShowFragment(new HomeFragment());
                }//if
                // Returning true tells the bar to show the tapped item as selected.
                return true;
            }
        });
        // On recreation the fragment manager restores the last fragment by itself, so adding
        // HomeFragment again would replace the page the user had open.
        if(savedInstanceState == null){
            ShowFragment(new HomeFragment());
        }//if
    }//onCreate

    private void ShowFragment(Fragment _fragment){
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, _fragment).commit();
    }//ShowFragment
}
