package CHARON.user;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
    void volumeAddsOnlyTheTimeSinceTheLastCall() {
        Function.flowRate(0, 30);       // below 40: rate 6 per 60 time units
        double v0 = Function.volume(30);
        assertEquals(v0 + 3, Function.volume(60), 1e-9);
        assertEquals(v0 + 3, Function.volume(60), 1e-9);
    }
}
