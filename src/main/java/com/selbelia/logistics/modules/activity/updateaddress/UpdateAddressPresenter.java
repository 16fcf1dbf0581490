/*
 * Fetches the flat region list from ApiService whenever onResume runs and turns it into a tree for
 * the address picker. getRegions indexes every region by id, links each node to its parent, and
 * takes the node whose parent id is not in the list as the root. The root's children go to the
 * view through bindRegionMenu. Childless nodes on the first two levels are made their own child,
 * so the picker always finds three levels.
 */
package com.selbelia.logistics.modules.activity.updateaddress;

import android.app.Activity;

import com.selbelia.logistics.mvp.base.Presenter;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateAddressPresenter extends Presenter<UpdateAddressContact.View>
        implements UpdateAddressContact.Presenter {

    private ApiService apiService;

    public UpdateAddressPresenter(Activity activity) {
        super(activity);
        this.apiService = create(ApiService.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        getRegion();
    }

    @Override
    public void getRegion() {
        apiService.getRegion()
                .subscribe(new BaseDisposableObserver<List<Region>, UpdateAddressContact.View>(getView()) {
                    @Override
                    public void onNext(List<Region> regions) {
                        super.onNext(regions);
                        List<RegionMenu> menus = getRegions(regions);
                        UpdateAddressPresenter.this.getView().bindRegionMenu(menus);
                    }
                });
    }

    /**
     * Ids are keyed as strings via String.valueOf, so a parent id links only if it prints the same
     * as its parent's region id; a repeated region id keeps the last entry.
     */
    private List<RegionMenu> getRegions(List<Region> regions) {
        Map<String, RegionMenu> map = new HashMap<>();
        for (Region region : regions) {
            RegionMenu.Builder builder = RegionMenu.builder();
            builder.id(String.valueOf(region.getRegionId()));
            builder.parentId(String.valueOf(region.getParentId()));
            builder.regionName(region.getRegionName());
            map.put(String.valueOf(region.getRegionId()), builder.build());
        }
        RegionMenu root = null;
        for (Map.Entry<String, RegionMenu> entry : map.entrySet()) {
            RegionMenu node = entry.getValue();
            // The root is the node whose parent id matches no key, e.g. a top region with parent 0
            // when no region has id 0.
            RegionMenu parent = map.get(node.getParentId());
            if (parent == null) {
                root = node;
            } else {
                parent.add(node);
            }
        }

        // 没有下级的地区以自身补齐下级，保证选择器有三级
        List<RegionMenu> cities = root.getChild();
        // Trace for a first-level node P with no children: this fill makes P.child [P]; the loop
        // then reads P.child, finds P with one child and leaves it, so the picker shows P at all
        // three levels. The tree now refers to itself, so any recursive walk over it must stop at
        // three levels.
        eachFill(cities);
        for (int i = 0; i < cities.size(); i++) {
            List<RegionMenu> areas = cities.get(i).getChild();
            eachFill(areas);
        }
        return root.getChildren();
    }

    /**
     * Gives each childless node itself as its only child; nodes that already have children are
     * left as they are.
     */
    private void eachFill(List<RegionMenu> menus) {
        for (RegionMenu menu : menus) {
            List<RegionMenu> child = menu.getChild();
            if (child.size() == 0) {
                child.add(menu);
            }
        }
    }
}
