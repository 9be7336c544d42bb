package in.alnovio.eyedpro.Models;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * Modeling class for the network request body.
 */

public class PrivilegeRequestBody {

    /**
     * Assigned in the constructor and never set to null afterwards. The add methods rely on this
     * and dereference it without a check.
     */
    private User_auth user_auth;

    public PrivilegeRequestBody() {
        if (user_auth == null) {
            user_auth = new User_auth();
        }
    }

    /**
     * Add email to the network request body.
     *
     * @param email email of the user
     */
    public void setEmail(String email) {
        if (user_auth == null) {
            user_auth = new User_auth();
        }
        user_auth.setEmail(email);
    }

    /**
     * Add android id to the network request body.
     *
     * @param macId android id of the device
     */
    public void setAndroidID(String macId) {
        if (user_auth == null) {
            user_auth = new User_auth();
        }
        user_auth.setAndroidID(macId);
    }

    /**
     * Add trial module request to the network request body.
     *
     * @param modId moduleId
     */
    public void addTrialModuleRequest(int modId) {
        // Each call appends a new entry, so adding the same id twice sends it twice.
        user_auth.addTrialModuleRequest(modId);
    }

    /**
     * Passes multiple trial module ids on; nothing is added to the request body.
     *
     * @param moduleIds modules onset which trial needs to be activated
     */
    public void addTrialModulesRequest(Set<String> moduleIds) {
        user_auth.addTrialModulesRequest(moduleIds);
    }

    /**
     * Add purchased module to the network request body.
     *
     * @param modId  moduleId
     * @param status of the module
     */
    public void addPurchaseModuleRequest(int modId, String status) {
        user_auth.addPurchaseModuleRequest(modId, status);
    }

    /**
     * Add purchased modules to the network request body.
     *
     * @param modIds   ids of the purchased modules
     * @param statuses statuses of the modules
     */
    public void addPurchaseModulesRequest(ArrayList<Integer> modIds, ArrayList<String> statuses) {
        // modIds and statuses are paired by index. A statuses list shorter than modIds throws
        // IndexOutOfBoundsException; extra statuses are ignored.
        user_auth.addPurchaseModulesRequest(modIds, statuses);
    }

    /**
     * Modeling class in accordance with the server.
     */
    public class User_auth {

        private String email;
        private String android_id;

        /**
         * Both lists stay null until their first add. An empty modIds in addPurchaseModulesRequest
         * still leaves an empty, non-null list.
         */
        public List<User_privileges_attributes> user_privileges_attributes = null;
        public List<Purchased_module_attributes> purchased_module_attributes = null;

        private void addTrialModuleRequest(int modId) {
            if (user_privileges_attributes == null) {
                user_privileges_attributes = new ArrayList<>();
            }
            User_privileges_attributes obj = new User_privileges_attributes();
            obj.setModID(modId);
            user_privileges_attributes.add(obj);
        }

        private void addTrialModulesRequest(Set<String> moduleIds) {
        }

        private void addPurchaseModuleRequest(int modId, String status) {
            if (purchased_module_attributes == null) {
                purchased_module_attributes = new ArrayList<>();
            }
            Purchased_module_attributes obj = new Purchased_module_attributes();
            obj.setModID(modId);
            obj.setStatus(status);
            purchased_module_attributes.add(obj);
        }

        private void addPurchaseModulesRequest(ArrayList<Integer> modIds, ArrayList<String> statuses) {
            if (purchased_module_attributes == null) {
                purchased_module_attributes = new ArrayList<>();
            }

            // The entry count follows modIds.size() alone.
            for (int i = 0; i < modIds.size(); ++i) {
                Purchased_module_attributes obj = new Purchased_module_attributes();
                obj.setModID(modIds.get(i));
                obj.setStatus(statuses.get(i));
                purchased_module_attributes.add(obj);
            }
        }

        private void setAndroidID(String android_id) {
            this.android_id = android_id;
        }

        private void setEmail(String email) {
            this.email = email;
        }

        /**
         * Inner classes with private constructors, so only User_auth can create entries, and each
         * entry belongs to that User_auth instance.
         */
        public class User_privileges_attributes {
            private int modID;

            private User_privileges_attributes() {
            }

            private void setModID(int modID) {
                this.modID = modID;
            }
        }

        public class Purchased_module_attributes {

            private int modID;
            private String status;

            private Purchased_module_attributes() {
            }

            private void setStatus(String status) {
                this.status = status;
            }

            private void setModID(int modID) {
                this.modID = modID;
            }
        }

    }

}
