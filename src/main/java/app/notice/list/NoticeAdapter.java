/*
 * Shows notices in a RecyclerView. Each row is inflated from notice_child_view, and binding fills
 * it from the Notice at that position: unread cards are shaded grey, the expiry is labelled as
 * coming or past, the created date is split into a day part and a month-year part, and a click is
 * wired to open the detail screen. The adapter keeps the caller's context and list directly, and
 * NoticeItemClickListener reads both back from it.
 */
package app.notice.list;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.ToastUtils;
import app.notice.Notice;
import app.num.lockated_pms.R;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NoticeAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    public Context context;
    /**
     * This is the caller's own ArrayList, held by reference; a change to it appears only after the
     * adapter is notified.
     */
    public ArrayList<Notice> notices;


    public NoticeAdapter(Context context, ArrayList<Notice> notices) {
        this.context = context;
        this.notices = notices;


    }

    @Override
    public int getItemCount() {
       String.valueOf(notices.size());
        return notices.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder always returns a NoticeViewHolder.
        NoticeAdapter.NoticeViewHolder noticeViewHolder = (NoticeAdapter.NoticeViewHolder) holder;

        // Any exception during binding, including a date that fails to parse, is printed. The
        // remaining views of the row then keep whatever the recycled holder last showed.
        try {
            // The item listener is set first, so the row still opens its notice if a later step
            // throws.
            noticeViewHolder.noticeListLayout.setOnClickListener(new NoticeItemClickListener(NoticeAdapter.this, position));
            // Both branches set a colour, so a recycled card never keeps the shade of the row it
            // showed before.
            if(notices.get(position).hasRead()) {
                noticeViewHolder.cardView.setCardBackgroundColor(Color.WHITE);
            } else {
                noticeViewHolder.cardView.setCardBackgroundColor(Color.GRAY);
            }

            if (notices.get(position).getExpireTime() != null) {
                String expiryDate = ToastUtils.formatExpiryDate(notices.get(position).getExpireTime());
                String givenDateString = expiryDate;
                expiryDate.contains("26/03/2019");

                // The expiry text has to be in dd/MM/yyyy form for this parse. Any other form
                // throws ParseException and ends the bind in the catch.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date date = sdf.parse(givenDateString);
                Date date1 = sdf.parse(sdf.format(new Date()));

                // Both the expiry and today are taken at midnight starting their day, so during
                // the expiry day itself the label still reads "Expires on:".
                if (!date1.after(date)) {
                    noticeViewHolder.expireDateText.setText("Expires on:");
                } else {
                    noticeViewHolder.expireDateText.setText("Expired on:");
                }
                noticeViewHolder.expiresOnText.setText(expiryDate);
                noticeViewHolder.expiresOnLayout.setVisibility(View.VISIBLE);
            } else {
                noticeViewHolder.expiresOnLayout.setVisibility(View.GONE);
            }

            // The heading is compared with the text "null", not with a null reference, and a real
            // null throws here and ends the bind. When a heading exists, the subject is filled
            // further down.
            if (!notices.get(position).getNoticeHeading().equals("null")) {
                noticeViewHolder.descriptionText.setText(notices.get(position).getNoticeText());
            } else {
                noticeViewHolder.subjectText.setText("No Subject");
                noticeViewHolder.descriptionText.setText(notices.get(position).getNoticeText());
            }
            if (notices.get(position).getCreatedAt() != null) {

                String input = ToastUtils.formatCreatedDate(notices.get(position).getCreatedAt());

                // The string is parsed with an English locale and then split into the day as two
                // digits and the month abbreviation with a two-digit year, such as "05" and "Mar
                // 21". android.text.format.DateFormat writes the month name in the device's
                // default locale.
                Date date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(input);

                String conv_day = (String) DateFormat.format("dd", date);
                String conv_month = (String) DateFormat.format("MMM", date);
                String conv_year = (String) DateFormat.format("yy", date);
                noticeViewHolder.daysText.setText(conv_day);
                noticeViewHolder.dateText.setText(conv_month + " " + conv_year);
            } else {
                noticeViewHolder.dateText.setText("");
            }

            if (!notices.get(position).getNoticeHeading().equals("null")) {
                noticeViewHolder.subjectText.setText(notices.get(position).getNoticeHeading());
            }

            // A shared value of 0 labels the notice General, and any other value, including a
            // negative one, labels it Shared.
            if (notices.get(position).getShared() == 0) {
                noticeViewHolder.shareStatusText.setText("General");
            } else {
                noticeViewHolder.shareStatusText.setText("Shared");
            }

            // The placeholder shows only when the notice text is the literal "null". Otherwise the
            // field is emptied, so a recycled row never keeps an old placeholder.
            if (notices.get(position).getNoticeText().equals("null")) {
                noticeViewHolder.postedByText.setText("No Post Available");
            } else {
                noticeViewHolder.postedByText.setText("");
            }
            // The item listener is set again once the bind completes.
            noticeViewHolder.noticeListLayout.setOnClickListener(new NoticeItemClickListener(NoticeAdapter.this, position));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflateView(parent,R.layout.notice_child_view,parent,false );
        return new NoticeViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }



    /**
     * Looks up the row's views once when the holder is created, so binding only sets their values.
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public LinearLayout noticeListLayout;
        public TextView expiresOnText;
        public LinearLayout expiresOnLayout;
        public TextView expireDateText;
        public TextView dateText;
        public TextView daysText;
        public TextView subjectText;
        public TextView shareStatusText;
        public TextView postedByText;
        public TextView descriptionText;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.crdVwNoticeListLayout);
            ImageView readImageView = itemView.findViewById(R.id.readImageView);
            this.noticeListLayout = itemView.findViewById(R.id.notice_list_layout);
            this.expiresOnText = itemView.findViewById(R.id.mTxtExpiresOn);
            this.expiresOnLayout = itemView.findViewById(R.id.mTxtExpiresOnLL);
            this.expireDateText = itemView.findViewById(R.id.expireDate);
            this.dateText = itemView.findViewById(R.id.dateText);
            this.daysText = itemView.findViewById(R.id.daysText);
            this.subjectText = itemView.findViewById(R.id.subjectName1);
            this.shareStatusText = itemView.findViewById(R.id.mShareStatus);
            this.postedByText = itemView.findViewById(R.id.postedName1);
            TextView detailsView = itemView.findViewById(R.id.mDetailsView);
            this.descriptionText = itemView.findViewById(R.id.descriptionText);
        }
    }
}
