package unnamed;

/**
 * Addresses of the maker's module API (licences, modules, trials, purchases). This class was
 * missing from the tree, so its hidden base address has no id of its own there: -1200000000001 is
 * a new id, used only so that a run can point the address at the local stand-in server
 * (standin.ModuleApiServer) through eyedpro.strings. The paths are relative to BASE_URL.
 */
public class ApiEndpoints {
    public static final String BASE_URL = StringDecoder.decode(-1200000000001L);
    public static final String MODULES_URL = "modules";
    public static final String PRIVILEGES_URL = "privileges";
    public static final String PURCHASE_URL = "privileges/purchase";
    public static final String trialPrivilegeEndpoint = "privileges/trial";
    public static final String syncModulesEndpoint = "privileges/sync";
    public static final String updateOrderEndpoint = "orders";
    public static final String latencyEndpoint = "latency";
    public static final String eventsEndpoint = "events";
    public static final String stateEndpoint = "state";
    public static final String configEndpoint = "config";
}
