package app.ixdelor.calendar;

import d.q.a.c_2;
import d.q.a.h_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class BookingCalendarFragment extends c_2 {

    @Override
    public ArrayList<String> c1() {
        ArrayList<String> arr = new ArrayList<String>();
        // Four or more E's give the full weekday name in the default locale, which is then
        // upper-cased.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEEE", Locale.getDefault());
        // Seven labels start L0 - 1 days after this fixed reference and advance one day each.
        h.a.a_2 cal = new h.a.a_2(2013, 2, 17, 0, 0, 0, 0);
        cal = cal.J(L0 - 1);
        for (int i = 0; i < 7; i++) {
            arr.add(formatter.format(d.m.d_2.d(cal)).toUpperCase());
            cal = cal.J(1);
        }
        return arr;
    }

    @Override
    public d.q.a.d_2 d1(int month, int year) {
        return new CalendarDateCellAdapter(o(), month, year, b1(),
                I0);
    }

    @Override
    public h_2 e1(int cellStyle) {

        return new  WeekdayHeaderAdapter(o(), android.R.layout.simple_list_item_1, c1(),
                cellStyle);
    }

    @Override
    public void g1() {
        super.g1();
        // Runs after the base refresh, so the title set there is what gets recased.
        String string =t0.getText().toString();
        StringBuilder builder =new StringBuilder(string.length());
        boolean flag=true;
        char[] abc= string.toLowerCase().toCharArray();
        // capitalizes the first letter of each word in the month title
        for(char c:abc){
            // Any non-alphanumeric character starts a new word. Example: "NEXT MONTH" becomes
            // "Next Month".
            if(!Character.isLetterOrDigit(c)){flag=true;}
            else{
                if(flag){
                    c=Character.toTitleCase(c);
                    flag=false;
                }
            }
            builder.append(c);
        }
        string=builder.toString();
        t0.setText(string);
    }
}
