/*
 * Exercises small support classes one at a time. WrappingAppendable breaks its output every four
 * characters, and AwaitResultFunction returns a completed value or rethrows the stored cause.
 * SuspendResultHandler stores its result before throwing, three runnables act on the object they
 * were built with, and several annotations are checked through reflection.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringWriter;
import java.util.Collections;

import a.b.c.TypeUseQualifier;
import com.google.gson.Gson;
import javax.inject.Scope;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupport;
import org.junit.Test;

/** The library fragments: wrapping, awaited results, suspend frames, runnables and annotations. */
public class LibraryFragmentsTest {

    @Test
    public void wrapsEveryLineLengthCharacters() throws Exception {
        StringBuilder out = new StringBuilder();
        // With line length 4 and separator "\n", the separator goes in before the fifth character
        // but not after the eighth.
        WrappingAppendable wrapping = new WrappingAppendable(4, out, "\n");
        for (char c : "abcdefgh".toCharArray()) {
            wrapping.append(c);
        }
        assertEquals("abcd\nefgh", out.toString());
        try {
            // Only single-character append is supported; both CharSequence forms throw
            // UnsupportedOperationException.
            wrapping.append("ij");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            wrapping.append("ij", 0, 1);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void awaitResultReturnsValueOrRethrowsCause() {
        AwaitResultFunction function = new AwaitResultFunction();
        assertEquals("done", function.invoke(new JobSupport(true), null, "done"));
        IOException cause = new IOException("lost");
        try {
            // A CompletedExceptionally state makes invoke throw its own cause, the very same
            // object, not a wrapper.
            function.invoke(new JobSupport(true), null, new CompletedExceptionally(cause, false));
            fail();
        } catch (Throwable thrown) {
            assertSame(cause, thrown);
        }
    }

    @Test
    public void suspendResultIsStoredThenThrows() {
        SuspendResultHandler handler = new SuspendResultHandler(new SuspendingSource(), null);
        try {
            // invokeSuspend throws a RuntimeException, but only after storing its argument in the
            // result field.
            handler.invokeSuspend("result");
            fail();
        } catch (RuntimeException expected) {
            assertEquals("result", handler.result);
        }
    }

    @Test
    public void runnablesActOnTheirOwner() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream stream = new PrintStream(new BufferedOutputStream(bytes));
        stream.print("x");
        // The buffered stream holds "x" until FlushRunnable flushes the stream that StreamHolder
        // wraps.
        new FlushRunnable(new StreamHolder(stream)).run();
        assertEquals("x", bytes.toString());

        // MessageSender -> MessageChannel.sendMessage -> WriteCallback: serialized and flushed.
        StringWriter text = new StringWriter();
        MessageChannel channel = new MessageChannel(new ChannelConfig(new Gson()),
                new MessageChannel.Session(new OutputSink(new BufferedWriter(text))));
        new MessageSender(new MessageHub(channel), Collections.singletonMap("a", 1)).run();
        // The map is written as compact JSON with nothing after it, and the flush makes it reach
        // the StringWriter.
        assertEquals("{\"a\":1}", text.toString());

        int[] runs = new int[2];
        PollingService.UpdateTimer timer = new PollingService.UpdateTimer(new PollingService(() -> runs[0]++));
        OuterUpdateTask task = new OuterUpdateTask(timer);
        timer.outer = new PollingService(() -> runs[1]++);
        // The task was built before outer was replaced. Since only the second PollingService's
        // callback runs, the task reads timer.outer when it runs, not when it is built.
        task.run();
        assertEquals(0, runs[0]);
        assertEquals(1, runs[1]);
    }

    /**
     * Both annotations are checked through reflection below, so they need runtime retention and
     * targets that allow type parameters and type uses.
     */
    static class Holder<@TypeUseQualifier @TypeParamAnnotation T> {
        @TypeParamAnnotation String field;
    }

    @SingletonScope
    static class Single implements MarkerInterface {
    }

    @Test
    public void annotationsAndMarkerAreVisible() throws Exception {
        assertTrue(Holder.class.getTypeParameters()[0].isAnnotationPresent(TypeUseQualifier.class));
        assertTrue(Holder.class.getTypeParameters()[0].isAnnotationPresent(TypeParamAnnotation.class));
        assertTrue(Holder.class.getDeclaredField("field").getAnnotatedType()
                .isAnnotationPresent(TypeParamAnnotation.class));
        // SingletonScope must itself be meta-annotated with javax.inject Scope.
        assertTrue(SingletonScope.class.isAnnotationPresent(Scope.class));
        assertTrue(Single.class.isAnnotationPresent(SingletonScope.class));
        // Single only implements MarkerInterface, so this check needs BaseMarker to be a supertype
        // of MarkerInterface.
        assertTrue(new Single() instanceof BaseMarker);
    }
}
