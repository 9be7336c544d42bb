/*
 * Carries the result of an `ApiService.getLatency` call: a latency figure, message, result path,
 * job id, and integer status and reason codes.
 */
package in.alnovio.eyedpro.Models;

/**
 * <p>
 * Latency Model class for the app.
 */

public class LatencyModel {

    private int latency;
    private String message;
    private String result_path;
    /**
     * `status` and `reason` stay 0 unless they are set, so 0 also means no value was received.
     */
    private int status = 0;
    private int reason = 0;

    private String job_id;

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public int getLatency() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public String getResult_path() {
        return result_path;
    }

    public void setResult_path(String result_path) {
        this.result_path = result_path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
