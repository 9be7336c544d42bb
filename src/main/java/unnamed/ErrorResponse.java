package unnamed;

/** Error part of a JSON reply: its code and message. */
public class ErrorResponse {
    public int code;
    public String message;
    public String error;
}
