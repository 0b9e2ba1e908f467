package CHARON.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

class UserFunctionsTest {

    @Test
    void topLeavesOneCopyOfTheFrontAlarm() {
        InputStream in = System.in;
        System.setIn(new ByteArrayInputStream("1\n".getBytes()));
        try {
            Alarm.add(3);
            assertEquals(1.0, Alarm.top());
        } finally {
            System.setIn(in);
        }
        // the only alarm goes, so the stack is empty again
        assertEquals(-1, Alarm.remove(3));
    }

    @Test
    void repliesAreAskedAgainAfterABlankLineOrAWordAndKeptWhenPipedTogether() {
        InputStream in = System.in;
        // all replies come at once, as from a pipe
        System.setIn(new ByteArrayInputStream("\nyes\n1\n\nfive\n-1\n\nx\n1\n".getBytes()));
        try {
            assertEquals(1.0, Display.button(1));
            assertEquals(-1.0, InteractiveSimulation2.updateByHuman(0, -5, 5));
            Alarm.add(5);
            assertEquals(1.0, Alarm.top());
            // no reply can come after the end of input
            assertThrows(IllegalStateException.class, Display::readDouble);
        } finally {
            System.setIn(in);
        }
        assertEquals(-1, Alarm.remove(5));
    }

    @Test
    void volumeAddsOnlyTheTimeSinceTheLastCall() {
        Function.flowRate(0, 30);       // below 40: rate 6 per 60 time units
        double v0 = Function.volume(30);
        assertEquals(v0 + 3, Function.volume(60), 1e-9);
        assertEquals(v0 + 3, Function.volume(60), 1e-9);
    }
}
