/*
 * Binds a list of ModelShikayat items to rows inflated from row_shikayat. Each row shows the
 * subject, the first and last name joined by one space, and the created-at text. The adapter keeps
 * the list it is given rather than a copy, so the caller changes rows by changing that list and
 * notifying the adapter.
 */
package pelrenor.chetaru.com.sudeshrai.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pelrenor.chetaru.com.sudeshrai.Bean.ModelShikayat;
import pelrenor.chetaru.com.sudeshrai.R;

/**
 * Rows of the complaints and suggestions list: subject, name and date.
 */
public class Ad_Shikayat extends RecyclerView.Adapter<Ad_Shikayat.ViewHolder> {

    Context context;
    ArrayList<ModelShikayat> list;

    public Ad_Shikayat(Context context, ArrayList<ModelShikayat> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false takes the parent's layout params without attaching
        // the row; RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_shikayat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModelShikayat item = list.get(position);
        holder.tv_subject.setText(item.getSubject());
        // Java string joining turns a null name part into the text null.
        holder.tv_name.setText(item.getFirstName() + " " + item.getLastName());
        holder.tv_date.setText(item.getCreatedAt());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_subject, tv_name, tv_date;

        ViewHolder(View view) {
            super(view);
            tv_subject = view.findViewById(R.id.tv_subject);
            tv_name = view.findViewById(R.id.tv_name);
            tv_date = view.findViewById(R.id.tv_date);
        }
    }
}
