/*
 * Holds one complaint from the complaint-list response. Each field is a string set from the
 * matching JSON key and stays null until its setter runs.
 */
package in.calbelio.isplcustomercare.Models;

public class ComplaintListModel {
    String _activityid;
    String _complaintno;
    String _status;
    String _productname;
    String _maclocation;
    String _techname;
    /**
     * techPhoto is kept as the raw string from the response; nothing here loads or checks it.
     */
    String _techphoto;

    public String getActivityID() {
        return _activityid;
    }

    public void setActivityID(String activityid) {
        _activityid = activityid;
    }

    public String getComplaintNo() {
        return _complaintno;
    }

    public void setComplaintNo(String complaintno) {
        _complaintno = complaintno;
    }

    /**
     * status is the server's text as given, with no fixed set of values enforced.
     */
    public String getStatus() {
        return _status;
    }

    public void setStatus(String status) {
        _status = status;
    }

    public String getProductName() {
        return _productname;
    }

    public void setProductName(String productname) {
        _productname = productname;
    }

    public String getMacLocation() {
        return _maclocation;
    }

    public void setMacLocation(String macLocation) {
        _maclocation = macLocation;
    }

    public String getTechName() {
        return _techname;
    }

    public void setTechName(String techname) {
        _techname = techname;
    }

    public String getTechPhoto() {
        return _techphoto;
    }

    public void setTechPhoto(String techphoto) {
        _techphoto = techphoto;
    }
}
