/*
 * Lists a customer's machines, one row per MachineModel with product name, location and expiry
 * date. The expiry date is colored when the contract status is the expired one. The list is held
 * by reference and read on every getCount and getView call.
 */
package in.calbelio.isplcustomercare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.calbelio.isplcustomercare.Models.MachineModel;
import in.calbelio.isplcustomercare.R;

import java.util.ArrayList;

public class Machinelist_Adapter extends BaseAdapter {
    public Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<MachineModel> list_Machine_Data;

    public Machinelist_Adapter(Context context, ArrayList<MachineModel> machineList) {
        this.context = context;
        this.list_Machine_Data = machineList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list_Machine_Data.size();
    }

    @Override
    public Object getItem(int position) {
        return list_Machine_Data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, so no color carries over from another item and only
        // the expired case has to set one.
        View view = layoutInflater.inflate(R.layout.list_machine_row, null, true);

        TextView txt_ProductName = view.findViewById(R.id.txtProductName);
        TextView txt_MacLocation = view.findViewById(R.id.txtMacLocation);
        TextView txt_ExpiryDate = view.findViewById(R.id.txtExpiryDate);

        txt_ProductName.setText(list_Machine_Data.get(position).getProductName());
        txt_MacLocation.setText(list_Machine_Data.get(position).getMachineLocation());
        txt_ExpiryDate.setText(list_Machine_Data.get(position).getExpiryDate());

        // This compares the whole string, ignoring case, with the expired-status string resource.
        // Any other status, including one that differs only in spacing, keeps the layout's default
        // color.
        if(list_Machine_Data.get(position).getStatus()
                .equalsIgnoreCase(context.getString(R.string.ContractStatus_Expired))) {
            txt_ExpiryDate.setTextColor(context.getResources().getColor(R.color.expiredcontract));
        }

        return view;
    }

}
