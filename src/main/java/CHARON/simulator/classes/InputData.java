package CHARON.simulator.classes;

/**
 * Initial-state input of a simulation. The generated mains declare one (simulationStartPoint) and
 * leave it null; the run starts from each top mode's default entry instead.
 */
public class InputData {
}
