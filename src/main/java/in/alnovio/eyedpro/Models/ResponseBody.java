/*
 * Describes an account response: a status string, the user's auth record and four lists of module
 * entries, each list typed by one of the nested classes. No field carries a naming annotation, so
 * a reflective decoder with default naming needs keys spelled exactly like these fields,
 * underscores included. RetrialModule and TrialModule build themselves from the retrial and
 * privilege entry types.
 */
package in.alnovio.eyedpro.Models;

import java.util.List;

public class ResponseBody {

    public class User_auth {
        public String id;
        public String loc;
        public String uuid;
        public String idhash;
        public String email;
        public String created_at;
        public String name;
        public String updated_at;

        /**
         * The private constructor stops code outside ResponseBody from creating User_auth with
         * new, while other classes can still read it through the public user_auth field.
         */
        private User_auth() {
        }
    }

    public class modules {
        public String id;
        public int modID;
        public String refName;
        public String modName;
    }

    public class Purchased_module_attributes {
        public String created_at;
        public String status;
        public int user_auth_id;
        public String updated_at;
        public String id;
        public int modID;
        public String refName;
        public String modName;
    }

    public class Retrial_module_attributes {
        public String startDate;
        public int code;
        public int id;
        public int trials;
        public int modID;
    }

    public class User_privileges_attributes {
        public String created_at;
        public String status;
        public String updated_at;
        public String id;
        public int modID;
        public String refName;
        public String modName;
        public int subsType;
        public String endDate;
        public String startDate;
        public String expiring_in;
        public int user_auth_id;
        public String accStatus;
        public String enabled;
    }

    public String status;
    private List<User_privileges_attributes> user_privileges;
    private List<Purchased_module_attributes> purchased_modules;
    private List<modules> modules;
    private List<Retrial_module_attributes> retrial_modules;
    public User_auth user_auth;

    /**
     * Each list getter returns the stored list itself, or null when the field was never filled, so
     * check for null before iterating.
     */
    public List<in.alnovio.eyedpro.Models.ResponseBody.modules> getModules() {
        return modules;
    }

    public List<Purchased_module_attributes> getPurchasedModuleList() {
        return purchased_modules;
    }

    public List<Retrial_module_attributes> getRetrialModuleList() {
        return retrial_modules;
    }

    public List<User_privileges_attributes> getUserPrivilegesList() {
        return user_privileges;
    }

    /**
     * Returns user_auth's idhash, or null when user_auth is absent. This spares callers a
     * NullPointerException, but they must still handle the null result.
     */
    public String getIdhash() {
        if (user_auth != null)
            return user_auth.idhash;
        else
            return null;
    }
}
