package app.usage.model;

/**
 * One subscription purchase record; expiryTime is a boxed Long, so it may be null.
 */
public class PlanRecord {
    public String orderId;
    public String productId;
    public String token;
    public String state;
    public Long expiryTime;
}
