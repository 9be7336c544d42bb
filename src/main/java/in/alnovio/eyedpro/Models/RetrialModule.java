/*
 * Plain holder for one retrial entry. It is filled either field by field through the setters or in
 * one step by copying all five values from a ResponseBody.Retrial_module_attributes.
 */
package in.alnovio.eyedpro.Models;

public class RetrialModule {

    private int id;
    private int modID;
    private String startDate;
    private int trials;
    private int code;

    /**
     * Passing null throws NullPointerException at the first field read. The no-argument
     * constructor instead leaves the ints at 0 and startDate null.
     */
    public RetrialModule(ResponseBody.Retrial_module_attributes model) {
        setId(model.id);
        setModID(model.modID);
        setStartDate(model.startDate);
        setTrials(model.trials);
        setCode(model.code);
    }
    public RetrialModule() {
    }


    public int getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public int getModID() {
        return modID;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getTrials() {
        return trials;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModID(int modID) {
        this.modID = modID;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTrials(int trials) {
        this.trials = trials;
    }
}
