/*
 * A three-level address tree (provinces hold cities, cities hold areas) plus the province, city
 * and area names the picker starts on.
 */
package xzh.com.addresswheel_master.model;

import java.util.List;

/**
 * 省市区数据，及选择器默认显示的省、市、区
 */
public class AddressDtailsEntity {
    /**
     * Capitalised field names are kept as they are because Gson matches JSON keys to field names
     * by default.
     */
    public ProvinceItemsEntity ProvinceItems;
    public String Province;
    public String City;
    public String Area;

    public static class ProvinceItemsEntity {
        public List<ProvinceEntity> Province;
    }

    public static class ProvinceEntity {
        public String Name;
        public List<CityEntity> City;

        public static class CityEntity {
            public String Name;
            public List<AreaEntity> Area;
        }

        public static class AreaEntity {
            public String Name;
        }
    }
}
