/*
 * Turns the bundled province.json asset into three parallel structures that share the same
 * indexes: the parsed province beans, the city names for each province, and the area names for
 * each city of each province. readProvinceJson supplies the raw text. buildAreaMap parses that
 * text with Gson and fills the nested lists, so province i, city[i][j] and area[i][j] always
 * describe the same place.
 */
package app.staticdata;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.galbevo.commonbusiness.entity.ProvinceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc : 地区数据加载类
 */
public class AreaDataLoader {

    /**
     * 返回省市区数据的map
     */
    public static HashMap<String, Object> buildAreaMap(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        Gson gson = new Gson();
        //解析数据
        ArrayList<ProvinceBean> provinceList = gson.fromJson(readProvinceJson(context), new com.google.gson.reflect.TypeToken<List<ProvinceBean>>() {}.getType());
        ArrayList<ArrayList<String>> city = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> area = new ArrayList<>();
        for (int i = 0; i < provinceList.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二极）
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int j = 0; j < provinceList.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                cityList.add(provinceList.get(i).getCityList().get(j).getName());//添加城市
                ArrayList<String> cityAreas = new ArrayList<>();//该城市的所有地区列表
                if (provinceList.get(i).getCityList().get(j).getArea() == null
                        || provinceList.get(i).getCityList().get(j).getArea().size() == 0) {//如果无地区数据，添加空字符串
                    // The placeholder keeps every city's area list non-empty. For example, a city
                    // with null or [] areas yields [""], so index 0 of the third level always
                    // exists.
                    cityAreas.add("");
                } else {
                    //该城市对应地区所有数据
                    cityAreas.addAll(provinceList.get(i).getCityList().get(j).getArea());
                }
                areaList.add(cityAreas);//添加该省所有地区数据
            }
            //添加城市数据
            city.add(cityList);
            //添加地区数据
            area.add(areaList);
        }
        map.put("province", provinceList);
        map.put("city", city);
        map.put("area", area);
        return map;
    }

    // 读取province.json内容
    public static String readProvinceJson(Context context) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = context.getAssets();
            // Lines are joined without separators, which does no harm to JSON. The reader uses the
            // platform default charset.
            reader = new BufferedReader(new InputStreamReader(am.open("province.json")));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // On a read failure, whatever text was collected so far is returned, possibly none.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

}
