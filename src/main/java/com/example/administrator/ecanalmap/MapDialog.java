/*
 * Shows a full-width dialog along the bottom of the screen describing a tapped map marker,
 * choosing one of four layouts by the type of the first MapItem passed to show. show stores the
 * items, coordinates and marker name in fields and creates a fresh builder. Each show*Dialog
 * method then calls applyWindowStyle to create and display the dialog, splits the first item's
 * snippet on '#' to fill its text views, and wires a route button that opens
 * RoutePlanningActivity. The click handlers read the fields when tapped, so a later show call
 * changes what an older dialog's button sends.
 */
package com.example.administrator.ecanalmap;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.administrator.ecanalmap.cluster.MapItem;

import java.util.List;

public class MapDialog {
    private Context context;
    private double latitude,longitude;
    private String makerName;
    private AlertDialog.Builder dialogBuilder;
    private List<MapItem> items;


    public MapDialog(Context context) {
        this.context=context;

    }

    public void show(List<MapItem> items,double latitude,
                     double longitude,String makerName){
        this.items=items;
        this.latitude=latitude;
        this.longitude=longitude;
        this.makerName=makerName;
        dialogBuilder = new AlertDialog.Builder(context, R.style.DialogThemeForget);
        // Only the first item decides the layout. An empty list throws IndexOutOfBoundsException
        // here, and a type not listed below shows no dialog even though the fields were already
        // updated.
        switch (items.get(0).getType()) {
                case 9:
                    showLockDialog();
                    break;
                case 7:
                case 8:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                    showWarehouseDialog();
                    break;
                case 5:
                case 6:
                case 10:
                case 11:
                    showPortDialog();
                    break;
                case 22:
                    showHotDialog();
                    break;
            }

    }

    @SuppressLint("SetTextI18n")
    private void showHotDialog(){
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_amap_realtime_ecanal_hot_layout, null, false);
        applyWindowStyle(layout);
        TextView title=layout.findViewById(R.id.hot_title_dialog_warehouse);
        Button btn=layout.findViewById(R.id.hot_map_route_btn3);
        ImageView photo=layout.findViewById(R.id.hot_map_info_call_img);


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, RoutePlanningActivity.class);
                intent.putExtra("latitude",latitude);
                // The coordinates travel under the keys "latitude" and "longtitude", and the name
                // under "makername"; the receiving activity has to read exactly these keys.
                intent.putExtra("longtitude",longitude);
                intent.putExtra("makername",makerName);
                ActivityUtils.startActivity(intent);
            }
        });
        final String[] s;
        // Expects at least four '#'-separated fields (name, description, address, phone), or s[3]
        // throws ArrayIndexOutOfBoundsException. For "Dock#Quiet#Pier 3#12345" the title reads
        // 名称：Dock and tapping the image dials tel:12345. Because String.split drops trailing empty
        // strings, "A#B#C#" yields only three fields.
        s= items.get(0).getSnippet().split("#");
        // The literal text "null" marks a missing field. Here it hides the phone image, though the
        // click listener below is still attached.
        if (s[3].equals("null")){
            photo.setVisibility(View.GONE);
        }

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+s[3])));
            }
        });

        title.setText("名称："+s[0]);
        TextView details=layout.findViewById(R.id.hot_totle_dialog_warehouse);
        TextView address=layout.findViewById(R.id.hot_allowance_dialog_warehouse);

        // When the description or address is "null", that view keeps whatever text the layout
        // defines.
        if (!s[1].equals("null")){
            details.setText("简介:"+s[1]);
        }

        if (!s[2].equals("null")){
            address.setText("地址："+s[2]);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showPortDialog(){
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_amap_realtime_ecanal_port_layout, null, false);
        applyWindowStyle(layout);
        TextView title=layout.findViewById(R.id.title_dialog_port);
        Button btn=layout.findViewById(R.id.map_route_btn1);


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, RoutePlanningActivity.class);
                intent.putExtra("latitude",latitude);
                intent.putExtra("longtitude",longitude);
                intent.putExtra("makername",makerName);
                ActivityUtils.startActivity(intent);
            }
        });
        final String[] s;
        s= items.get(0).getSnippet().split("#");
        title.setText("名称："+s[0]);
        TextView address=layout.findViewById(R.id.totle_dialog_port);
        // The address comes from the last field rather than a fixed index, so the field count may
        // vary. With the trailing-empty rule of split, "Port#Addr#" gives "Addr".
        address.setText("地址："+s[s.length-1]);
    }

    @SuppressLint("SetTextI18n")
    private void showLockDialog() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_amap_realtime_ecanal_lock_layout, null, false);
        applyWindowStyle(layout);
        final String[] s;
        // Needs at least three fields (name, limit, time), with the address taken from the last
        // one. With exactly three fields, s[2] is shown both as the time and as the address.
        s= items.get(0).getSnippet().split("#");
        TextView title=layout.findViewById(R.id.title_dialog_lock);
        Button btn=layout.findViewById(R.id.map_route_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, RoutePlanningActivity.class);
                intent.putExtra("latitude",latitude);
                intent.putExtra("longtitude",longitude);
                intent.putExtra("makername",makerName);
                ActivityUtils.startActivity(intent);
            }
        });
        title.setText("名称:"+s[0]);

        TextView details=layout.findViewById(R.id.details_dialog_lock);
        details.setText("限制:"+s[1]);

        TextView time=layout.findViewById(R.id.time_dialog_lock);
        time.setText("时间:"+s[2]);

        TextView address=layout.findViewById(R.id.address_dialog_lock);
        address.setText("地址:"+s[s.length-1]);

    }

    @SuppressLint("SetTextI18n")
    private void showWarehouseDialog() {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_amap_realtime_ecanal_warehouse_layout, null, false);
        applyWindowStyle(layout);
        TextView title=layout.findViewById(R.id.title_dialog_warehouse);
        Button btn=layout.findViewById(R.id.map_route_btn3);


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, RoutePlanningActivity.class);
                intent.putExtra("latitude",latitude);
                intent.putExtra("longtitude",longitude);
                intent.putExtra("makername",makerName);
                ActivityUtils.startActivity(intent);
            }
        });
        final String[] s;
        s= items.get(0).getSnippet().split("#");
        title.setText("名称："+s[0]);

        TextView details=layout.findViewById(R.id.totle_dialog_warehouse);
        TextView address=layout.findViewById(R.id.allowance_dialog_warehouse);
        // Needs at least two fields. With exactly two, s[1] appears both as 简介 and as the address.
        details.setText("简介:"+s[1]);

        address.setText("地址："+s[s.length-1]);
    }

    private void applyWindowStyle(View layout) {
        // Uses the builder made in the current show call, so each call yields a new dialog.
        final AlertDialog alertDialog = dialogBuilder.create();

        Window window = alertDialog.getWindow();
        assert window != null;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width and content height, together with bottom gravity and the transparent
        // background, make the layout sit as a sheet along the bottom edge.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
        alertDialog.show();
        // The content view is set after show. The callers fill the layout's views only after this
        // method returns, and the visible dialog still updates because it displays those same view
        // objects.
        alertDialog.setContentView(layout);
    }
}
