/*
 * Pairs one feedback report's content with a list of feedback types.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedbackDetail implements Serializable {
    public FeedbackDetailContent problemReport;
    public ArrayList<FeedbackType> problemTypeList;
}
