/*
 * Builds a three-tab pager of order lists and keeps each tab's title showing a count fetched from
 * the server. onCreateView fills the titles and the child fragments in the same order and links
 * them to the tabs through TabLayoutMediator. It then requests the counts. The child tabs call
 * UpdateOrderShuliang on this fragment each time they reload, so the counts follow the lists.
 */
package com.cytetec.waimaishangjia.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.adapter.MyFragmentStateAdapter;
import com.cytetec.waimaishangjia.bean.DaichuliOrderShuliangBean;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyFragment;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends MyFragment {
    RetrofitManager rm;
    TabLayout tabLayout;
    private ArrayList<String> titles=new ArrayList<>();
    ArrayList<Fragment> fragments;
    private List<View>myViewList;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.orderdaichuli_main_fragment, container, false);
        // Stored in Common so that code outside this fragment can reach this instance.
        Common.homeFragment=this;
        rm=RetrofitManager.getInstance();
        // Index i of titles, index i of fragments and count position i in UpdateOrderShuliang must
        // all refer to the same tab, so reordering one list means reordering all three.
        titles.add("新订单");
        titles.add("待取货");
        titles.add("退单");

        fragments=new ArrayList<>();
        fragments.add( new XindanFragment());
        fragments.add(new QuhuoFragment());
        fragments.add(new TuidanFragment());

        tabLayout = root.findViewById(R.id.TabLayout);
        ViewPager2 viewPager=root.findViewById(R.id.ViewPager);
        MyFragmentStateAdapter myFragmentStateAdapter=new MyFragmentStateAdapter(this,fragments);
        viewPager.setAdapter(myFragmentStateAdapter);

        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles.get(position));
            }
        }).attach();
        // Called after attach() so that getTabAt finds the three tabs. Before attach the TabLayout
        // has no tabs to relabel.
        UpdateOrderShuliang();
        return root;
    }
    /**
     * Needs onCreateView to have run first, because rm and tabLayout are only assigned there. Each
     * call sends one request for the current user id and relabels all three tabs from the reply.
     */
    public void UpdateOrderShuliang(){
        rm.Get(rm.mRequestInterface.GetXindanQuhuoTuidanOrderShuliang(Common.GetUserid()), new IResponse<DaichuliOrderShuliangBean>() {
            @Override
            public void success(DaichuliOrderShuliangBean data) {
                SetTablayoutText(0,data.xindanshu);
                SetTablayoutText(1,data.quhuoshu);
                SetTablayoutText(2,data.tuidanshu);
            }
        });
    }
    public void SetTablayoutText(int index,int shuliang){
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        // Counts above 99 are capped: 150 gives the title plus " 99+", 7 gives the title plus "
        // 7", and 0 or a negative count leaves the bare title.
        if(shuliang>99)
            tab.setText(titles.get(index)+" 99+");
        else if(shuliang>0)
            tab.setText(titles.get(index)+" "+shuliang);
        else
            tab.setText(titles.get(index));
    }
}
