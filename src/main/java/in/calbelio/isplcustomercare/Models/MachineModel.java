/*
 * Plain holder for one machine record: its own ID, the product and contact it links to by ID, and
 * its product name, location, expiry date and status. All of these are strings that stay null
 * until set.
 */
package in.calbelio.isplcustomercare.Models;

public class MachineModel {
    String _machineid;
    /**
     * productid and contactid are identifiers only; productname holds the display text separately.
     */
    String _productid;
    String _contactid;
    String _productname;
    String _machinelocation;
    /**
     * The expiry date is kept as text and is not parsed into a date type.
     */
    String _expirydate;
    String _status;

    public String getMachineID() {
        return _machineid;
    }

    public void setMachineID(String machineid) {
        _machineid = machineid;
    }

    public String getProductID() {
        return _productid;
    }

    public void setProductID(String productid) {
        _productid = productid;
    }

    public String getContactID() {
        return _contactid;
    }

    public void setContactID(String contactid) {
        _contactid = contactid;
    }

    public String getProductName() {
        return _productname;
    }

    public void setProductName(String productname) {
        _productname = productname;
    }

    public String getMachineLocation() {
        return _machinelocation;
    }

    public void setMachineLocation(String machinelocation) {
        _machinelocation = machinelocation;
    }

    public String getExpiryDate() {
        return _expirydate;
    }

    public void setExpiryDate(String expirydate) {
        _expirydate = expirydate;
    }

    public String getStatus() {
        return _status;
    }

    public void setStatus(String status) {
        _status = status;
    }
}
