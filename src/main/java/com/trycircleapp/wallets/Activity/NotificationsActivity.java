/*
 * Lists the notifications handed over in the NOTIFICATIONS extra and marks one read on the server
 * when readNotification is called. The adapter receives this same list object, so changing one
 * item in place and notifying its position is enough to redraw it. The read flag is taken from the
 * server's answer rather than set locally.
 */
package com.trycircleapp.wallets.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trycircleapp.wallets.Model.ResponseModel;
import com.trycircleapp.wallets.Network.WalletApi;
import com.trycircleapp.wallets.Network.WalletCallback;
import com.trycircleapp.wallets.R;

import java.util.ArrayList;

import app.adapters.NotificationAdapter;
import app.model.NotificationModel;

/**
 * The notifications the home screen passed in; a tap reads one.
 */
public class NotificationsActivity extends AppCompatActivity {
    public ArrayList<NotificationModel> notifications;
    public NotificationAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        // The extra must be a serialized ArrayList of NotificationModel; the cast is unchecked.
        notifications = (ArrayList<NotificationModel>) getIntent().getSerializableExtra("NOTIFICATIONS");
        RecyclerView list = findViewById(R.id.notificationList);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationAdapter(this, notifications);
        list.setAdapter(adapter);
    }

    public void readNotification(NotificationModel notification) {
        WalletApi.get(this).readNotification(notification.id).enqueue(new WalletCallback<NotificationModel>(this) {
            @Override
            public void onAnswer(ResponseModel<NotificationModel> answer) {
                notification.read = answer.getData().read;
                // The row to redraw is found by looking the same object up in the shared list.
                adapter.notifyItemChanged(notifications.indexOf(notification));
            }
        });
    }
}
