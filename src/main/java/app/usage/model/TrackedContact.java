package app.usage.model;

import java.io.Serializable;

/**
 * Before any server list fills them in, status defaults to "0" and notify to "1".
 */
public class TrackedContact implements Serializable {
    public String mobileNo, mobileName, status = "0", notify = "1";
}
