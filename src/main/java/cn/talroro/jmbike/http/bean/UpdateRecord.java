/*
 * Serializable update record; forceUpdate is an int flag rather than a boolean.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

public class UpdateRecord implements Serializable {

    public int id;
    public int type;
    public String context;
    public String appVersion;
    public String loadAddress;
    public int forceUpdate;

}
