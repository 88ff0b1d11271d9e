/*
 * Plain holder for one customer account row, with one text field per Account_Master column.
 */
package in.calbelio.isplcustomercare.Models;

public class AccountModel {
    String _accid;
    String _accountname;
    String _address;
    String _city;
    String _pincode;
    String _phone;
    String _emailid;

    public AccountModel() {
    }

    /**
     * Sets every field at once; the empty constructor leaves them null so that
     * Database.getAccountData can fill them through the setters.
     */
    public AccountModel(String accid, String accountname, String address, String city, String pincode, String phone, String emailid) {
        _accid = accid;
        _accountname = accountname;
        _address = address;
        _city = city;
        _pincode = pincode;
        _phone = phone;
        _emailid = emailid;
    }

    /**
     * accid carries the ID column, which is the table's primary key and the value sent with the
     * complaint-list request.
     */
    public String getAccID() {
        return _accid;
    }

    public void setAccID(String accid) {
        _accid = accid;
    }

    public String getAccountName() {
        return _accountname;
    }

    public void setAccountName(String accountname) {
        _accountname = accountname;
    }

    public String getAddress() {
        return _address;
    }

    public void setAddress(String address) {
        _address = address;
    }

    public String getCity() {
        return _city;
    }

    public void setCity(String city) {
        _city = city;
    }

    public String getPincode() {
        return _pincode;
    }

    public void setPincode(String pincode) {
        _pincode = pincode;
    }

    public String getPhone() {
        return _phone;
    }

    public void setPhone(String phone) {
        _phone = phone;
    }

    public String getEmailID() {
        return _emailid;
    }

    public void setEmailID(String emailid) {
        _emailid = emailid;
    }

    /**
     * The account name is what an ArrayAdapter shows for each item, as in the account spinner.
     */
    @Override
    public String toString() {
        return _accountname;
    }
}
