/*
 * Checks that the book-selection screen, started with no extras, lists exactly three books with
 * these titles, and that tapping the third row starts BookDetailActivity with book_id 57.
 */
package com.privovo.txymandroid.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.privovo.txymandroid.AppTest;
import com.privovo.txymandroid.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SaomaBookSelectActivityTest extends AppTest {

    @Test
    public void listsTheScannedSetsBooksAndATapOpensTheBook() {
        SaomaBookSelectActivity select = start(SaomaBookSelectActivity.class, new Intent(app, SaomaBookSelectActivity.class));
        RecyclerView books = select.findViewById(R.id.rv_book);
        // The label gives the expected ids in row order. The count of 3 must hold before the tap,
        // so that position 2 exists.
        waitFor("books 12, 30, 57", () -> books.getAdapter().getItemCount() == 3 && shows(books, "小班语言（上册）")
                && shows(books, "中班科学探索") && shows(books, "经典绘本精选"));

        // Position 2 is the third row, so with the order 12, 30, 57 the tap must carry book_id 57.
        books.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent book = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(57, book.getIntExtra("book_id", 0));
    }
}
