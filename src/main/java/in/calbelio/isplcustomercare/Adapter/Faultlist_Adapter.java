/*
 * Shows fault labels as rows, each with the label text and an icon chosen by comparing the label
 * with the fault string resources. Matching uses equals, which is exact and case-sensitive, so the
 * list must hold those same resource strings for icons to appear. A label that matches none of the
 * six, or differs in case or spacing, keeps whatever image the row layout defines.
 */
package in.calbelio.isplcustomercare.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.calbelio.isplcustomercare.R;

import java.util.List;

public class Faultlist_Adapter extends ArrayAdapter<String> {

    Context context;
    /**
     * getView reads items through this field rather than through getItem.
     */
    List<String> liststring;
    LayoutInflater inflater;

    public Faultlist_Adapter(Context context, int resource, List<String> liststring) {
        // The resource id goes to ArrayAdapter, but the getView below ignores it and always
        // inflates list_fault_row.
        super(context, resource, liststring);

        this.context = context;
        this.liststring = liststring;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = inflater.inflate(R.layout.list_fault_row,null,true);

        TextView txt_Fault = view.findViewById(R.id.txtFaultName);
        ImageView img_Fault = view.findViewById(R.id.imgFault);

        txt_Fault.setText(liststring.get(position));

        // For example, a label equal to the Fault_WaterLeakage text fails the first two checks and
        // gets the fault_waterleakage drawable.
        if(liststring.get(position).equals(context.getResources().getString(R.string.Fault_NotCooling)))
        {
            img_Fault.setImageDrawable(context.getResources().getDrawable(R.drawable.fault_notcooling));
        }
        else if(liststring.get(position).equals(context.getResources().getString(R.string.Fault_NoiseProblem)))
        {
            img_Fault.setImageDrawable(context.getResources().getDrawable(R.drawable.fault_noiseproblem));
        }
        else if(liststring.get(position).equals(context.getResources().getString(R.string.Fault_WaterLeakage)))
        {
            img_Fault.setImageDrawable(context.getResources().getDrawable(R.drawable.fault_waterleakage));
        }
        else if(liststring.get(position).equals(context.getResources().getString(R.string.Fault_RemoteNotWorking)))
        {
            img_Fault.setImageDrawable(context.getResources().getDrawable(R.drawable.fault_remotenotworking));
        }
        else if(liststring.get(position).equals(context.getResources().getString(R.string.Fault_InstallationRequest)))
        {
            img_Fault.setImageDrawable(context.getResources().getDrawable(R.drawable.fault_installationrequest));
        }
        else if(liststring.get(position).equals(context.getResources().getString(R.string.Fault_Other)))
        {
            img_Fault.setImageDrawable(context.getResources().getDrawable(R.drawable.fault_other));
        }

        return view;
    }
}
