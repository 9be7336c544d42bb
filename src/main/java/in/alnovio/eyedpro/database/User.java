package in.alnovio.eyedpro.database;

import java.util.ArrayList;
import java.util.HashMap;

/** The user record kept in the realtime database under user_analytics/<key>. */
public class User {
    public String email;
    public String deviceID;
    public HashMap<String, Long> user_stats = new HashMap<>();
    public HashMap<String, String> sec_details = new HashMap<>();
    public HashMap<String, Object> installation_details = new HashMap<>();
    public ArrayList<String> purchased_modules = new ArrayList<>();

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public HashMap<String, Long> getUser_stats() {
        return user_stats;
    }

    public HashMap<String, String> getSecDetails() {
        return sec_details;
    }

    public HashMap<String, Object> getInstallation_details() {
        return installation_details;
    }

    public void updateInstallationDetails(String manufacturer, int api_level, String version_release, String brand,
                                          String devicename, String frm_ply_str, int version_code) {
        installation_details.put("manufacturer", manufacturer);
        installation_details.put("api_level", api_level);
        installation_details.put("version_release", version_release);
        installation_details.put("brand", brand);
        installation_details.put("devicename", devicename);
        installation_details.put("frm_ply_str", frm_ply_str);
        installation_details.put("version_code", version_code);
    }

    private void increment(String name) {
        Long count = user_stats.get(name);
        user_stats.put(name, count == null ? 1L : count + 1);
    }

    public void incrementTotal_pdf_reader_reqs() { increment("total_pdf_reader_reqs"); }
    public void incrementTotal_see_object_reqs() { increment("total_see_object_reqs"); }
    public void incrementTotal_read_text_reqs() { increment("total_read_text_reqs"); }
    public void incrementTotal_aroundme_reqs() { increment("total_aroundme_reqs"); }
    public void incrementTotal_whereami_reqs() { increment("total_whereami_reqs"); }
    public void incrementTotal_adv_ocr_reqs() { increment("total_adv_ocr_reqs"); }
    public void incrementTotal_pdf_plus_reqs() { increment("total_pdf_plus_reqs"); }
    public void incrementTotal_shared_to_vision_read_reqs() { increment("total_shared_to_vision_read_reqs"); }
    public void incrementTotal_shared_to_vision_obj_reqs() { increment("total_shared_to_vision_obj_reqs"); }

    public void set_crtfct_vld(String res) { sec_details.put("crtfct_vld", res); }
    public void set_crtfct_b64(String res) { sec_details.put("crtfct_b64", res); }
    public void set_rt_check(String res) { sec_details.put("rt_check", res); }
    public void set_prt_app_instlld(String res) { sec_details.put("prt_app_instlld", res); }
    public void set_lcnse_gm(String res) { sec_details.put("lcnse_gm", res); }
    public void set_lcnse_lvl(String res) { sec_details.put("lcnse_lvl", res); }
    public void set_lcnse_js(String res) { sec_details.put("lcnse_js", res); }
    public void set_frm_ply_str(String res) { sec_details.put("frm_ply_str", res); }
}
