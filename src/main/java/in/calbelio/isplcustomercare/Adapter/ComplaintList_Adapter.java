/*
 * Renders each complaint as a list row showing its number, status, product and location, and
 * colors the number and status by the status text. It shows the technician's name and photo when
 * they are present. Each row has two actions. The cancel button, shown only while no technician
 * name is set, checks for internet, asks for confirmation and then runs CancelComplaintAPI with
 * that complaint's activity ID. The technician image opens a popup with the larger photo and the
 * name. The list is held by reference, not copied, so the caller's later changes are what getCount
 * and getView see.
 */
package in.calbelio.isplcustomercare.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.calbelio.isplcustomercare.API.CancelComplaintAPI;
import in.calbelio.isplcustomercare.Global.G;
import in.calbelio.isplcustomercare.Models.ComplaintListModel;
import in.calbelio.isplcustomercare.R;

import java.util.ArrayList;

public class ComplaintList_Adapter extends BaseAdapter {
    /**
     * This is also passed to CancelComplaintAPI, whose constructor casts it to TaskCompleted, so
     * it must be a Context that implements that interface.
     */
    public Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<ComplaintListModel> list_Complaintlist_Data;

    public ComplaintList_Adapter(Context context, ArrayList<ComplaintListModel> complaintList) {
        this.context = context;
        this.list_Complaintlist_Data = complaintList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list_Complaintlist_Data.size();
    }

    @Override
    public Object getItem(int position) {
        return list_Complaintlist_Data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Each call inflates a fresh row and never reuses convertView, so every view starts from
        // its layout defaults. That is why the code below only has to switch things on, such as
        // the technician photo and name.
        View view = layoutInflater.inflate(R.layout.list_complaintstatus_row, null, true);

        TextView txt_ComplaintNo = view.findViewById(R.id.txtComplaintNo);
        TextView txt_Status = view.findViewById(R.id.txtstatus);
        TextView txt_ProductName = view.findViewById(R.id.txtProductName);
        TextView txt_MacLocation = view.findViewById(R.id.txtLocation);
        ImageButton img_Cancel = view.findViewById(R.id.imgcancel);
        final ImageButton img_Tech = view.findViewById(R.id.imgTech);
        TextView txt_TechName = view.findViewById(R.id.txtTechName);

        txt_ComplaintNo.setText(list_Complaintlist_Data.get(position).getComplaintNo());
        txt_Status.setText(list_Complaintlist_Data.get(position).getStatus());
        txt_ProductName.setText(list_Complaintlist_Data.get(position).getProductName());
        txt_MacLocation.setText(list_Complaintlist_Data.get(position).getMacLocation());

        // The cancel button stays hidden unless the technician name is empty, so only complaints
        // with no technician named can be cancelled from here.
        img_Cancel.setVisibility(View.GONE);
        if(list_Complaintlist_Data.get(position).getTechName().length()==0) {
            img_Cancel.setVisibility(View.VISIBLE);
        }

        // Status matching is whole-string and case-insensitive. "Assigned" and "ASSIGNED" both get
        // the assigned color, while "assigned-pending" falls through to the other color.
        if (list_Complaintlist_Data.get(position).getStatus().equalsIgnoreCase("un-assigned")){
            txt_ComplaintNo.setTextColor(context.getResources().getColor(R.color.unassigned));
            txt_Status.setTextColor(context.getResources().getColor(R.color.unassigned));
        }
        else if (list_Complaintlist_Data.get(position).getStatus().equalsIgnoreCase("assigned")){
            txt_ComplaintNo.setTextColor(context.getResources().getColor(R.color.assigned));
            txt_Status.setTextColor(context.getResources().getColor(R.color.assigned));
        }
        else if (list_Complaintlist_Data.get(position).getStatus().equalsIgnoreCase("closed")){
            txt_ComplaintNo.setTextColor(context.getResources().getColor(R.color.closed));
            txt_Status.setTextColor(context.getResources().getColor(R.color.closed));
        }
        else if(list_Complaintlist_Data.get(position).getStatus().equalsIgnoreCase("cancel")){
            txt_ComplaintNo.setTextColor(context.getResources().getColor(R.color.cancel));
            txt_Status.setTextColor(context.getResources().getColor(R.color.cancel));
            // Cancelled complaints also get a strike-through on the number, and OR-ing keeps the
            // flags already set.
            txt_ComplaintNo.setPaintFlags(txt_ComplaintNo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else{
            txt_ComplaintNo.setTextColor(context.getResources().getColor(R.color.other));
            txt_Status.setTextColor(context.getResources().getColor(R.color.other));
        }

        img_Cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // With no connectivity, no confirmation is shown and no request is made; only the
                // no-internet alert appears.
                if(G.CheckInternet(context)) {

                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setMessage("Are you sure you want to cancel this complaint ?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Because position is final, the listener captures this row's
                                    // index. The ActivityID is read from the list as it stands
                                    // when OK is pressed.
                                    new CancelComplaintAPI(context).execute(
                                            list_Complaintlist_Data.get(position).getActivityID()
                                    );

                                }
                            });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                            new DialogInterface.OnClickListener() {
                                // This does nothing, since AlertDialog buttons dismiss the dialog
                                // on their own after the click.
                                public void onClick(DialogInterface dialog, int which) {}
                            });

                    alertDialog.show();

                }else{
                    G.showAlertDialog(context,context.getString(R.string.alertbox_nointernet_title),context.getString(R.string.alertbox_nointernet_message),false);
                }

            }
        });

        // The photo and the name are each shown only when non-empty. Because the row is new every
        // time, an empty value leaves the layout's default visibility.
        if(list_Complaintlist_Data.get(position).getTechPhoto().length() >0) {
            img_Tech.setVisibility(View.VISIBLE);
            Picasso.get().load(list_Complaintlist_Data.get(position).getTechPhoto()).fit().into(img_Tech);
        }
        if(list_Complaintlist_Data.get(position).getTechName().length() >0) {
            txt_TechName.setVisibility(View.VISIBLE);
            txt_TechName.setText(list_Complaintlist_Data.get(position).getTechName());
        }

        img_Tech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                android.support.v7.app.AlertDialog.Builder alertadd = new android.support.v7.app.AlertDialog.Builder(context);

                // This local view and the txt_TechName below belong to the popup layout and shadow
                // the row's views of the same names.
                final View view = layoutInflater.inflate(R.layout.userphoto, null);

                alertadd.setView(view);

                ImageView img_UserPhoto = view.findViewById(R.id.imguserphoto);
                TextView txt_TechName = view.findViewById(R.id.txtTechName);

                final android.support.v7.app.AlertDialog alertDialog = alertadd.create();

                Picasso.get().load(list_Complaintlist_Data.get(position).getTechPhoto()).fit().into(img_UserPhoto);
                txt_TechName.setText(list_Complaintlist_Data.get(position).getTechName());

                alertDialog.show();

                // The size is set in pixels after show(), so the popup is 500 by 500 whatever its
                // content.
                alertDialog.getWindow().setLayout(500, 500);
            }
        });

        return view;
    }

}
